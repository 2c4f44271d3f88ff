// Stand-in for the CodeView library (thereisnospon CodeView), which no registry here serves: the
// colour themes the app names, each a background and a readable text colour (colour ints).
package thereisnospon.codeview;

public enum CodeViewTheme {
    ATELIER_SEASIDE_LIGHT(0xFFF4FBF4, 0xFF4D5C4D),
    DARKULA(0xFF2B2B2B, 0xFFA9B7C6),
    DRACULA(0xFF282A36, 0xFFF8F8F2),
    GITHUB(0xFFFFFFFF, 0xFF333333),
    PARAISO_DARK(0xFF2F1E2E, 0xFFD0CCC9),
    POJOAQUE(0xFF181914, 0xFFDCCF8F),
    SUNBURST(0xFF000000, 0xFFF8F8F8),
    TOMORROW_NIGHT_BLUE(0xFF002451, 0xFFFFFFFF);

    public final int backgroundColor;
    public final int textColor;

    CodeViewTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
