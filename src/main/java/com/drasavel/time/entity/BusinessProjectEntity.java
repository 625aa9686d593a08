/*
 * Data holder for six string values with a plain getter and setter for each. Nothing is validated,
 * parsed or formatted here, and any field not set stays null.
 */
package com.drasavel.time.entity;

public class BusinessProjectEntity {

    private String ad_explain;
    private String attract_investment_line;
    private String project_consultation_line;
    private String official_telephone;
    /**
     * service_time appears with the same String type in AdLineEntity and BaseConfigEntity.
     */
    private String service_time;
    private String consultation_hotline;

    public String getAd_explain() {
        return ad_explain;
    }

    public void setAd_explain(String ad_explain) {
        this.ad_explain = ad_explain;
    }

    public String getAttract_investment_line() {
        return attract_investment_line;
    }

    public void setAttract_investment_line(String attract_investment_line) {
        this.attract_investment_line = attract_investment_line;
    }

    public String getProject_consultation_line() {
        return project_consultation_line;
    }

    public void setProject_consultation_line(String project_consultation_line) {
        this.project_consultation_line = project_consultation_line;
    }

    public String getOfficial_telephone() {
        return official_telephone;
    }

    public void setOfficial_telephone(String official_telephone) {
        this.official_telephone = official_telephone;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getConsultation_hotline() {
        return consultation_hotline;
    }

    public void setConsultation_hotline(String consultation_hotline) {
        this.consultation_hotline = consultation_hotline;
    }
}
