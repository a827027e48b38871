/*
 * Static converters used when showing and saving values. formatDate and parseDate reverse each
 * other for well-formed dates, and text with fewer than three parts passes through unchanged.
 */
package app.util;

import java.util.Locale;

/**
 * Dates are stored as yyyy-MM-dd and shown as dd.MM.yyyy; money is shown with two decimals.
 */
public final class FormatUtil {

    /** A stored yyyy-MM-dd date as dd.MM.yyyy; null, as max() gives on an empty table, as "". */
    public static String formatDate(String date) {
        if (date == null) {
            return "";
        }
        // A value such as "2024-03-05" splits into 2024, 03 and 05 and comes back as "05.03.2024".
        String[] parts = date.split("-");
        if (parts.length < 3) {
            return date;
        }
        return parts[2] + "." + parts[1] + "." + parts[0];
    }

    /** A shown dd.MM.yyyy date as yyyy-MM-dd; other text is returned as it is. */
    public static String parseDate(String date) {
        if (date == null) {
            return null;
        }
        // The point is escaped because split takes a regex.
        String[] parts = date.split("\\.");
        if (parts.length < 3) {
            return date;
        }
        // The parts are parsed as numbers and zero-padded, so "5.3.2024" becomes "2024-03-05". A
        // part that is not a number throws NumberFormatException from parseInt.
        return String.format(Locale.ROOT, "%04d-%02d-%02d",
                parseInt(parts[2]), parseInt(parts[1]), parseInt(parts[0]));
    }

    /** The text as the database stores it: trimmed, null kept. */
    public static String toDbValue(String value) {
        return value == null ? null : value.trim();
    }

    /** Rounds to 1/factor: round(1.2345f, 100f) gives 1.23. */
    public static float round(float value, float factor) {
        // Math.round on a float returns an int, and dividing by the float factor gives a float
        // again.
        return Math.round(value * factor) / factor;
    }

    public static String formatAmount(float value) {
        // Locale.ROOT keeps a point as the decimal separator, so 246f gives "246.00".
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A price field's value: empty or unreadable text gives 0, a comma counts as a point. */
    public static float parseNumber(String text) {
        try {
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseInt(String text) {
        // Surrounding spaces are allowed; any other non-digit text throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }
}
