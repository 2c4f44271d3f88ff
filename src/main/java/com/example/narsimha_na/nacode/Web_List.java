/*
 * Lists five web languages and maps a tapped title to its screen by position: WEB_TITLES[i] opens
 * WEB_LISTS[i]. The two arrays must therefore keep the same length and order.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import java.util.Arrays;

/**
 * Lists the web languages. A tap opens that language's list.
 */
public class Web_List extends ProgramList {

    private static final String[] WEB_TITLES = {"HTML", "CSS", "JS", "PHP", "MySQL"};
    private static final Class<?>[] WEB_LISTS = {Web_html.class, Web_css.class, Web_js.class, Web_php.class, Web_mysql.class};

    @Override
    protected String[] titles() {
        return WEB_TITLES;
    }

    @Override
    protected int language() {
        // The index of Web_List.class in ProgramList.LANGUAGES.
        return 4;
    }

    @Override
    protected Intent open(String title) {
        // For example, "CSS" is at index 1, so Web_css opens.
        return new Intent(this, WEB_LISTS[Arrays.asList(WEB_TITLES).indexOf(title)]);
    }
}
