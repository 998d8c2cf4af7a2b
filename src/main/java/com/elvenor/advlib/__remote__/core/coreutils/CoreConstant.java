/*
 * Holds process-wide static settings; the caller assigns both strings before reports or status
 * checks put them in request forms.
 */
package com.elvenor.advlib.__remote__.core.coreutils;

public class CoreConstant {

    // 测试版本：请求测试主机 http://api-test.example（正式主机为 HTTPS，此处连不上）
    public static final boolean UNSTABLE_VERSION = true;

    public static String QUKANTKID; // 用户id（上报为 tuid），由调用方设置
    public static String PKGID;     // 宿主包名（上报为 pubpkg），由调用方设置
}
