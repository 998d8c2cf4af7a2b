/*
 * An immutable ad record: package and app name, plus experiment feature ids that are tested by
 * exact string match.
 */
package com.elvenor.advlib.__remote__.core.proto.response;

import java.util.Arrays;
import java.util.List;

// 广告
public class AdsObject {

    private final String packageName;
    private final String appName;
    private final List<String> expFeatures; // 实验特征id

    public AdsObject(String packageName, String appName, String... expFeatures) {
        this.packageName = packageName;
        this.appName = appName;
        // The list is fixed-size and backed by the varargs array; passing no features gives an
        // empty list, so hasExpFeature is then always false.
        this.expFeatures = Arrays.asList(expFeatures);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean hasExpFeature(String feature) {
        return expFeatures.contains(feature);
    }
}
