/*
 * Draws text onto a canvas inside a box, breaking it into lines by measured character widths. It
 * then places a fixed hint string at the box's bottom right when the last line leaves room.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WrappedTextDrawer {
   WrappedTextDrawer() {
   }

   public static void drawWrappedText(Canvas canvas, Paint paint, String text, int color,
                                      float textSize, int x, int y, int width, int height) {
      paint.setTextSize(textSize);
      // Alpha is forced to 255, so any alpha in color is ignored.
      paint.setARGB(255, Color.red(color), Color.green(color), Color.blue(color));
      paint.setAntiAlias(true);
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      // distance is the line step and padding the left indent, both taken from the font metrics
      // plus 2 pixels.
      int distance = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 2);
      int padding = (int) (Math.ceil(fontMetrics.bottom - fontMetrics.ascent) + 2);

      int count = text.length();
      int start = 0, w = 0;
      final float[] widths = new float[1];

      int xStart = x + padding, yStart = y + distance;
      int right = 0;
      boolean wrapped = false;
      for (int index = 0; index < count; index++) {
         char c = text.charAt(index);
         widths[0] = 0;
         paint.getTextWidths(String.valueOf(c), widths);
         int wf = (int) Math.ceil(widths[0]);
         w = w + wf;
         // A line breaks before the current character once the running width reaches the box width
         // minus twice that character's width. With width 100 and 10-pixel characters, the first
         // break comes at index 7 and draws 7 characters. Later lines hold 8, because the breaking
         // character's width is not counted after the reset.
         if (w >= width - wf * 2) {
            canvas.drawText(text.substring(start, index), xStart, yStart, paint);
            start = index;
            yStart += distance;
            xStart = x + padding;
            w = 0;
            wrapped = true;
         }
      }
      // right stays 0 unless the text wrapped, so single-line text is treated as leaving the whole
      // bottom line free.
      if (start < text.length()) {
         text = text.substring(start);
         if (wrapped) {
            float[] wf = new float[text.length()];
            paint.getTextWidths(text, wf);
            float l = 0;
            for (int i = 0; i < wf.length; i++) {
               l += wf[i];
            }
            right = x + (int) Math.ceil(l);
         }
         canvas.drawText(text, xStart, yStart, paint);
      }
      try {
         widths[0] = 0;
         // The paint keeps this smaller size after the call returns.
         paint.setTextSize(textSize - 1);
         String hint = "\u6709\u7c73\u63a8\u8350\uff0c\u7cbe\u5f69\u65e0\u9650!";
         final float[] ws = new float[hint.length()];
         paint.getTextWidths(hint, ws);
         float lh = 0;
         for (int i = 0; i < ws.length; i++) {
            lh += ws[i];
         }
         float w2 = ws[0];
         yStart = y + height - distance / 2;
         // The hint area is the hint width plus four times its first character's width, leaving
         // two of those widths on each side.
         int rightHint = (int) Math.ceil(w2 * 4 + lh);
         int canvasRight = x + width;
         // If the last line ends before the hint area, the full hint is drawn. If it ends before
         // the area's midpoint, a shorter fixed string is drawn there instead; otherwise nothing
         // is drawn.
         if (right < canvasRight - rightHint) {
            xStart = canvasRight - rightHint;
            canvas.drawText(hint, xStart + w2 * 2, yStart, paint);
         }
         else if (right < rightHint / 2 + canvasRight - rightHint) {
            xStart = rightHint / 2 + canvasRight - rightHint;
            hint = "\u6709\u7c73\u63a8\u8350";
            canvas.drawText(hint, xStart + w2 * 2, yStart, paint);
         }
      } catch (Exception e) {
         // Measuring or drawing errors are logged, not thrown.
         AdLog.logError(e.getMessage());
      }
   }
}
