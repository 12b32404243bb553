// Stands in for AndroidTagView (co.lujun.androidtagview.TagContainerLayout): shows its tags as bordered rounded
// labels flowing over lines; setTagMaxLength cuts longer tags to that many characters plus "...".
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagContainerLayout extends FlowLayout {
    private List<String> tags = new ArrayList<>();
    private int maxLength = 23;

    /**
     * Layout attributes reach only FlowLayout here; the tag_ and container styling attributes that
     * the library's TagContainerLayout reads are ignored, so every tag gets the fixed grey look
     * below.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(String... tags) {
        setTags(Arrays.asList(tags));
    }

    public void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (String tag : this.tags) {
            TextView label = new TextView(getContext());
            label.setText(tag.length() > maxLength ? tag.substring(0, maxLength) + "..." : tag);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xFF666666);
            label.setPadding((int) (8 * dp), (int) (3 * dp), (int) (8 * dp), (int) (3 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(12 * dp);
            bg.setStroke((int) dp, 0xFFCCCCCC);
            label.setBackground(bg);
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, (int) (3 * dp), (int) (6 * dp), (int) (3 * dp));
            addView(label, lp);
        }
    }

    public void setTagMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setTags(tags);
    }
}
