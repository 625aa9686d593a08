/*
 * Holds the settings for an options picker as public fields with defaults and changes them through
 * chained setters that each return the same builder. build hands the builder to the picker's
 * constructor, which reads every look field once while it creates its views. Later setter calls
 * therefore do not change a picker that already exists. Only the listener is read later, at
 * confirm time, and it is final.
 */
package com.commonlibrary.widget.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.commonlibrary.widget.pickerview.listener.OnOptionsSelectListener;
import com.commonlibrary.widget.pickerview.view.OptionsPickerView;

/**
 * Collects the look of an OptionsPickerView (colours are ARGB values, sizes sp) and builds it.
 */
public class OptionsPickerBuilder {

    /**
     * Used to create every view and the dialog of the picker; this is the only constructor, so it
     * is always supplied.
     */
    public final Context context;
    /**
     * Read on each confirm tap, after the dialog has closed.
     */
    public final OnOptionsSelectListener listener;
    public String titleText = "";
    public int titleColor = Color.BLACK;
    /**
     * Sizes are sp values; the picker converts them with the display metrics.
     */
    public int titleSize = 18;
    public int buttonTextSize = 17;
    public int submitColor = Color.BLUE;
    public int cancelColor = Color.BLUE;
    public int dividerColor = Color.LTGRAY;
    /**
     * This and contentTextSize reach the wheels only on API 29 and later; older devices keep the
     * NumberPicker's own text look.
     */
    public int textColorCenter = Color.BLACK;
    public int contentTextSize = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /**
     * Text size of the confirm and cancel buttons.
     */
    public OptionsPickerBuilder setSubCalSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    /**
     * Each call creates a new picker from the current field values.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
