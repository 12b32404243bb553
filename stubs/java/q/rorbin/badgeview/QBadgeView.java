// Stands in for BadgeView (q.rorbin.badgeview.QBadgeView): draws a badge in the target's overlay at the given gravity
// and offset: a number (0 hides it, over 99 shows "99+", below 0 a dot), a text ("" gives a dot), or nothing once hidden.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private View target;
    private String text;
    private int number;
    private int color = 0xFFE84E40, gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY, textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offsetX = offsetY = dp(1);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Unlike BadgeView, which moves the target into a container view that also holds the badge,
     * this stub leaves the layout alone and draws through the target's overlay; rebinding removes
     * the overlay from the old target first.
     */
    public Badge bindTarget(View target) {
        if (this.target != null) this.target.getOverlay().remove(overlay);
        this.target = target;
        target.getOverlay().add(overlay);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        text = badgeNum > 99 ? "99+" : badgeNum > 0 ? String.valueOf(badgeNum) : badgeNum < 0 ? "" : null;
        return refresh();
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        return refresh();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        this.color = color;
        return refresh();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        return refresh();
    }

    /**
     * The animate flag is ignored here, so the badge simply vanishes; BadgeView can play an
     * animation when hiding with animate set.
     */
    @Override
    public void hide(boolean animate) {
        number = 0;
        text = null;
        refresh();
    }

    private Badge refresh() {
        if (target != null) {
            overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
        return this;
    }

    private void drawBadge(Canvas canvas) {
        if (target == null || text == null) return;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = text.isEmpty() ? Math.max(textSize / 2, dp(6)) : fm.descent - fm.ascent + dp(2);
        float w = text.isEmpty() ? h : Math.max(h, paint.measureText(text) + dp(8));
        int g = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
        int tw = target.getWidth(), th = target.getHeight();
        float cx = (g & 7) == Gravity.LEFT ? offsetX + w / 2 : (g & 7) == Gravity.RIGHT ? tw - offsetX - w / 2 : tw / 2f;
        float cy = (g & 0x70) == Gravity.TOP ? offsetY + h / 2 : (g & 0x70) == Gravity.BOTTOM ? th - offsetY - h / 2 : th / 2f;
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), h / 2, h / 2, paint);
        if (!text.isEmpty()) {
            paint.setColor(Color.WHITE);
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
