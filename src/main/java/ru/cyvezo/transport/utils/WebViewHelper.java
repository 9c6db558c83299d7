/*
 * Wraps an HTML fragment in a full page styled with the app's theme colors. Both methods resolve
 * three color resources through the application context, strip their alpha byte and format them as
 * CSS hex literals for an inline style sheet. formatHtmlData concatenates the page directly and
 * uses the regular font. formatHtmlDataBanner uses the light font, adds list styling, and hands
 * head, fragment and tail to MessageFormatter.buildPage.
 */
package ru.cyvezo.transport.utils;

import app.core.AppHelper;

import androidx.annotation.Keep;

import androidx.core.content.ContextCompat;

import app.core.MessageFormatter;

import ru.cyvezo.transport.R;

@Keep
public final class WebViewHelper
{
    /**
     * The methods are instance methods, so callers go through INSTANCE.
     */
    private WebViewHelper() {}

    public static final WebViewHelper INSTANCE = new WebViewHelper();

    /**
     * Returns the page as one string, with data inserted unchanged between the body tags, so it
     * must already be HTML markup. The img rule sets width to 100% plus 30px with -15px side
     * margins, which cancels the 15px body padding so images span the full width.
     */
    public final String formatHtmlData(final String data)
    {
        // Masking with 0xffffff drops the alpha byte: 0xFF1A73E8 becomes 0x1A73E8 and formats as
        // "#1a73e8". Without the mask, a negative int would print eight digits with alpha first,
        // which CSS reads as RRGGBBAA.
        final int accentColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.textActionColor) & 0xffffff;
        final String accentColorLiteral = String.format("#%06x", accentColor);

        // The title color becomes the body text color.
        final int titleColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.textTitleColor) & 0xffffff;
        final String titleColorLiteral = String.format("#%06x", titleColor);

        // The background color fills the body, which is stretched to full height by the html, body
        // rule.
        final int bgColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.solidWhiteBackgroundColor) & 0xffffff;
        final String bgColorLiteral = String.format("#%06x", bgColor);

        /// fonts => file:///android_asset/fonts/opensans_regular.ttf
        final String page = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "  <meta charset=\"utf-8\">\n" +
                "  <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                "  <style type=\"text/css\">\n" +
                "    html, body\n" +
                "    {\n" +
                "     height: 100%;\n" +
                "     margin: 0;\n" +
                "    }\n" +
                "\n" +
                "    @font-face\n" +
                "    {\n" +
                "     font-family: opensans_regular;\n" +
                "     src: url(\"file:///android_asset/fonts/opensans_regular.ttf\")\n" +
                "    }\n" +
                "\n" +
                "    body\n" +
                "    {\n" +
                "     background-color: " + bgColorLiteral + ";\n" +
                "     color: " + titleColorLiteral + ";\n" +
                "     font-family: opensans_regular;\n" +
                "     font-size: 14px;\n" +
                "     line-height: 1.42857143;\n" +
                "     overflow-x: hidden;\n" +
                "     overflow-y: auto;\n" +
                "     padding: 0 15px;\n" +
                "    }\n" +
                "\n" +
                "    p\n" +
                "    {\n" +
                "     margin: 0 0 10px;\n" +
                "    }\n" +
                "    a,\n" +
                "    a:active,\n" +
                "    a:hover\n" +
                "    {\n" +
                "     color: " + accentColorLiteral + ";\n" +
                "     text-decoration: none;\n" +
                "     outline: 0;\n" +
                "    }\n" +
                "    img\n" +
                "    {\n" +
                "     width: calc(100% + 30px);\n" +
                "     margin: 0 -15px;\n" +
                "    }\n" +
                "  </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                data + "\n" +
                "</body>";

        return page;
    }

    /**
     * Uses the same colors and rules as formatHtmlData, but with the opensans_light font,
     * accent-colored list markers, and ul given no padding and 7px vertical margins.
     */
    public final String formatHtmlDataBanner(final String data)
    {
        // Same alpha masking as in formatHtmlData, giving six-digit "#rrggbb" literals.
        final int accentColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.textActionColor) & 0xffffff;
        final String accentColorLiteral = String.format("#%06x", accentColor);

        final int titleColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.textTitleColor) & 0xffffff;
        final String titleColorLiteral = String.format("#%06x", titleColor);

        final int bgColor = ContextCompat.getColor(AppHelper.getAppContext(), R.color.solidWhiteBackgroundColor) & 0xffffff;
        final String bgColorLiteral = String.format("#%06x", bgColor);

        // The head goes in as a StringBuilder, with data and the closing body tag as separate
        // arguments. Whatever buildPage returns is the page.
        final String page = MessageFormatter.buildPage(
                new StringBuilder("<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "  <meta charset=\"utf-8\">\n" +
                        "  <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                        "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                        "  <style type=\"text/css\">\n" +
                        "    html, body\n" +
                        "    {\n" +
                        "     height: 100%;\n" +
                        "     margin: 0;\n" +
                        "    }\n" +
                        "\n" +
                        "    @font-face\n" +
                        "    {\n" +
                        "     font-family: opensans_light;\n" +
                        "     src: url(\"file:///android_asset/fonts/opensans_light.ttf\")\n" +
                        "    }\n" +
                        "\n" +
                        "    body\n" +
                        "    {\n" +
                        "     background-color: " + bgColorLiteral + ";\n" +
                        "     color: " + titleColorLiteral + ";\n" +
                        "     font-family: opensans_light;\n" +
                        "     font-size: 14px;\n" +
                        "     line-height: 1.42857143;\n" +
                        "     overflow-x: hidden;\n" +
                        "     overflow-y: auto;\n" +
                        "     padding: 0 15px;\n" +
                        "    }\n" +
                        "\n" +
                        "    p\n" +
                        "    {\n" +
                        "     margin: 0 0 10px;\n" +
                        "    }\n" +
                        "    a,\n" +
                        "    a:active,\n" +
                        "    a:hover\n" +
                        "    {\n" +
                        "     color: " + accentColorLiteral + ";\n" +
                        "     text-decoration: none;\n" +
                        "     outline: 0;\n" +
                        "    }\n" +
                        "    img\n" +
                        "    {\n" +
                        "     width: calc(100% + 30px);\n" +
                        "     margin: 0 -15px;\n" +
                        "    }\n" +
                        " li::marker\n" +
                        "{\n" +
                        " color: " + accentColorLiteral + ";\n" +
                        "}\n" +
                        "ul\n" +
                        "{\n" +
                        " padding: 0;\n" +
                        " margin: 7px 0;\n" +
                        "}\n" +
                        "  </style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n"),
                data,
                "\n" +
                "</body>"
        );

        return page;
    }
}
