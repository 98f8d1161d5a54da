package com.branobex.shangchengpintaixiaomi.utiles;

/**
 * 转码: characters outside the basic plane (emoji) are sent as \\uXXXX pairs, which the server
 * stores as they are; SettingUtiles.getEncodeContent turns them back for display.
 */
public class EscapeUtile {

    public static String getDecodePostRequest(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isSurrogate(c)) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
