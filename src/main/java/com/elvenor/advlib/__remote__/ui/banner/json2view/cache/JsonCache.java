/*
 * Loads a bundled layout file from the classpath and parses it into a JsonStyleBean tree, or
 * returns null.
 */
package com.elvenor.advlib.__remote__.ui.banner.json2view.cache;

import com.elvenor.advlib.__remote__.ui.banner.json2view.bean.JsonStyleBean;

import org.json.JSONObject;

import java.util.Scanner;

// 随库发布的布局 json（类路径 json2view/NAME.json）
public class JsonCache {

    public static JsonStyleBean hasLocalJsonWithRecode(String name) {
        // A missing resource gives a null stream, and the Scanner constructor then throws, which
        // ends in the null return.
        try (Scanner scanner = new Scanner(JsonCache.class.getResourceAsStream("/json2view/" + name + ".json"), "UTF-8")) {
            // "\\A" as delimiter makes next() return the whole file; an empty file makes next()
            // throw, again giving null.
            return new JsonStyleBean(new JSONObject(scanner.useDelimiter("\\A").next()));
        } catch (Exception e) {
            return null; // 没有该布局，或布局无法解析
        }
    }
}
