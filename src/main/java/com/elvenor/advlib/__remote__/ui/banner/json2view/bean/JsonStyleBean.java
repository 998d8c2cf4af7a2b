/*
 * One node of a layout tree, parsed from a JSONObject; the constructor recurses into the
 * "children" array depth-first.
 */
package com.elvenor.advlib.__remote__.ui.banner.json2view.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 布局 json 的一个节点
public class JsonStyleBean {

    public String type;
    public String id;
    public String text;
    public List<JsonStyleBean> children = new ArrayList<>();

    public JsonStyleBean(JSONObject json) {
        // Absent "type" yields an empty string, not null.
        type = json.optString("type");
        // Absent keys give null here, which Paser uses to skip registering the view.
        id = json.optString("id", null);
        text = json.optString("text", null);
        JSONArray array = json.optJSONArray("children");
        // A missing or non-array "children" leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            children.add(new JsonStyleBean(array.optJSONObject(i)));
        }
    }
}
