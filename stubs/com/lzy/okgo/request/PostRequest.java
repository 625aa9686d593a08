// Stand-in for OkGo (com.lzy.okgo.request.PostRequest): POST as a form, or as multipart/form-data when
// a file is among the params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            String value = param.getValue() == null ? "" : param.getValue();
            form.add(param.getKey(), value);
            multipart.addFormDataPart(param.getKey(), value);
        }
        if (params.fileParamsMap.isEmpty()) {
            return new okhttp3.Request.Builder().url(url).post(form.build());
        }
        for (Map.Entry<String, File> file : params.fileParamsMap.entrySet()) {
            // Every file is sent as application/octet-stream in this stub, whereas OkGo guesses
            // each file's content type from its file name.
            multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        return new okhttp3.Request.Builder().url(url).post(multipart.build());
    }
}
