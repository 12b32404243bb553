/*
 * Draws danmaku items as a rounded translucent strip with a bitmap at its left edge and text after
 * it. Each item's tag must be a Map holding "content" as a String, "bitmap" as a Bitmap and "isMy"
 * as a Boolean. measure sets the size the library reserves for an item and drawDanmaku paints
 * within it; both overwrite IMAGE_W and IMAGE_H with the current bitmap's pixel size, so those
 * fields hold whichever item was handled last.
 */
package com.obnoria.doctoronline.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.obnoria.doctoronline.R;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class MyCacheStuffer extends BaseCacheStuffer {
    private  float LEFTMARGE;
    private  float RIGHTMARGE;
    private  float IMAGE_W;
    private  float IMAGE_H;
    private  float BG_H;
    private  float TEXT_SIZE;
    private  int TEXT_RIGHT_PADDING;
    /**
     * getDimension returns values already scaled to pixels for the current screen density.
     */
    public MyCacheStuffer(Activity activity) {
            this.LEFTMARGE=activity.getResources().getDimension(R.dimen.dp_8);
            this.RIGHTMARGE=activity.getResources().getDimension(R.dimen.dp_15);
            this.IMAGE_W=activity.getResources().getDimension(R.dimen.dp_35);
            this.IMAGE_H=activity.getResources().getDimension(R.dimen.dp_35);
            this.BG_H=activity.getResources().getDimension(R.dimen.dp_35);
            this.TEXT_SIZE=activity.getResources().getDimension(R.dimen.sp_12);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        Map<String ,Object>map= (Map<String, Object>) danmaku.tag;
        String textContent= (String) map.get("content");
        Bitmap bitmap= (Bitmap) map.get("bitmap");
        IMAGE_W=bitmap.getWidth();
        IMAGE_H=bitmap.getHeight();
        paint.setTextSize(TEXT_SIZE);
        Typeface oldTypeface = paint.getTypeface();
        if (Boolean.TRUE.equals(map.get("isMy"))) paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Width is text plus bitmap plus both margins: 100-pixel text, a 70-pixel bitmap and
        // margins of 16 and 30 give 216. The typeface is restored afterwards so the passed-in
        // paint is left as it was.
        danmaku.paintWidth=paint.measureText(textContent)+IMAGE_W+LEFTMARGE+RIGHTMARGE;
        paint.setTypeface(oldTypeface);
        danmaku.paintHeight=2*BG_H;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                            AndroidDisplayer.DisplayerConfig displayerConfig) {
        Map<String ,Object>map= (Map<String, Object>) danmaku.tag;
        String textContent= (String) map.get("content");
        Bitmap bitmap= (Bitmap) map.get("bitmap");
        // Unlike measure, this unboxing needs the "isMy" key present; a missing key throws
        // NullPointerException.
        boolean isMine = (boolean) map.get("isMy");
        IMAGE_W=bitmap.getWidth();
        IMAGE_H=bitmap.getHeight();
        Paint textPaint = new Paint();
        textPaint.setTextSize(TEXT_SIZE);
        if(isMine) textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        int textWidth = (int) textPaint.measureText(textContent);
        float danmakuTempWidth = IMAGE_W + textWidth + LEFTMARGE;
        float rectRight = left+danmakuTempWidth+RIGHTMARGE;
        float rectBotom=top+BG_H;

        Paint paint = new Paint();
        // The gradient runs from half-transparent white to fully transparent along the diagonal
        // from the canvas origin to the strip's far corner, not from the strip's own left edge.
        Shader shader=new LinearGradient(0,0,rectRight,rectBotom,Color.parseColor("#80ffffff"),0, Shader.TileMode.MIRROR);
        paint.setShader(shader);
        RectF r = new RectF(left, top, rectRight,rectBotom);
        canvas.drawRoundRect(r, BG_H/2, BG_H/2, paint);

        float imageLeft = left;
        float imageRightEnd = imageLeft + IMAGE_W;
        // Centers the bitmap in the strip height; a bitmap taller than BG_H extends above and
        // below the strip.
        float imageTop =top + (BG_H - IMAGE_H)/2;
        float imagebottom = imageTop + IMAGE_H;
        RectF dst = new RectF(imageLeft, imageTop, imageRightEnd,imagebottom);
        canvas.drawBitmap(bitmap,null,dst,textPaint);

        textPaint.setColor(Color.WHITE);
        if(isMine){
            textPaint.setColor(Color.parseColor("#FFE300"));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        float originX = imageLeft + IMAGE_W + LEFTMARGE;
        Paint.FontMetrics ff = textPaint.getFontMetrics();
        float top1 = ff.top;
        float bottom = ff.bottom;
        // Centers the text box vertically, since ff.top is negative: with top 0, BG_H 70, ff.top
        // -30 and ff.bottom 8, the baseline is 35 + 15 - 4 = 46.
        int baseline = (int) (top + (BG_H / 2) - top1/2 -bottom/2);
        canvas.drawText(textContent, originX, baseline, textPaint);
    }


    @Override
    public void clearCaches() {

    }
}
