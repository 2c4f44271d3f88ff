// Stand-in for the CodeView library (thereisnospon CodeView), which no registry here serves: a
// TextView showing code in a monospace font, without syntax colouring. setTheme picks the colours,
// fillColor paints the theme's background, showCode shows the text in the theme's text colour.
package thereisnospon.codeview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CodeView extends TextView {

    private CodeViewTheme theme = CodeViewTheme.GITHUB;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(pad, pad, pad, pad);
    }

    public CodeView setTheme(CodeViewTheme theme) {
        this.theme = theme;
        return this;
    }

    // Paints the view's background in the theme's background colour.
    public void fillColor() {
        setBackgroundColor(theme.backgroundColor);
    }

    // Shows the code in the theme's text colour; null shows nothing.
    public void showCode(String code) {
        setTextColor(theme.textColor);
        setText(code == null ? "" : code);
    }
}
