/*
 * Recursively turns a JsonStyleBean tree into Views. A "LinearLayout" node becomes a vertical
 * layout holding its converted children, "ImageView" becomes an empty ImageView, and any other
 * type becomes a TextView showing the node's text. Every node with an id is put into one map that
 * getViewById reads afterwards. So layout ids can only be looked up after json2vieWithRecode has
 * built them.
 */
package com.elvenor.advlib.__remote__.ui.banner.json2view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvenor.advlib.__remote__.ui.banner.json2view.bean.JsonStyleBean;

import java.util.HashMap;
import java.util.Map;

// 由布局 json 生成 View，并记下有 id 的 view
public class Paser {

    private final Context mContext;
    /**
     * Shared by all calls on this instance; entries accumulate and a repeated id overwrites the
     * earlier view.
     */
    private final Map<String, View> mViews = new HashMap<>();

    public Paser(Context context) {
        this.mContext = context;
    }

    public View json2vieWithRecode(JsonStyleBean bean) {
        View view;
        // A missing type arrives as an empty string and falls through to the TextView branch.
        if ("LinearLayout".equals(bean.type)) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Children are built and registered before their parent, so for a duplicate id the
            // parent's entry wins over its children's.
            for (JsonStyleBean child : bean.children) {
                layout.addView(json2vieWithRecode(child));
            }
            view = layout;
        } else if ("ImageView".equals(bean.type)) {
            view = new ImageView(mContext);
        } else {
            TextView textView = new TextView(mContext);
            // A null text leaves the TextView empty.
            textView.setText(bean.text);
            view = textView;
        }
        if (bean.id != null) {
            mViews.put(bean.id, view);
        }
        return view;
    }

    public View getViewById(String id) {
        return mViews.get(id);
    }
}
