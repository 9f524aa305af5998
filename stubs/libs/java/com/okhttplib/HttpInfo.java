// Stand-in for okhttplib's HttpInfo (com.okhttplib): the request (url, form params, upload files)
// built with HttpInfo.Builder(), and after the call the response text in getRetDetail().
package com.okhttplib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpInfo {

    final String url;
    final Map<String, String> params;
    /** Upload files in the order added: {field name, local path}. */
    final List<String[]> uploadFiles;
    String retDetail = "";

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
        uploadFiles = builder.uploadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public String getRetDetail() {
        return retDetail;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final List<String[]> uploadFiles = new ArrayList<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addUploadFile(String interParamName, String filePathWithName) {
            uploadFiles.add(new String[]{interParamName, filePathWithName});
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
