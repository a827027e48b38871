/*
 * Holds the figures of one list row for whichever screen builds it. Each constructor fills a
 * different set of fields and leaves the rest at 0 or null. totalVolume() multiplies the log count
 * by the volume of one log, so 2 logs of 0.123 give 0.246.
 */
package app.common;

/**
 * The figures of one list row, kept in the row under "POS_CALC".
 */
public final class PosCalc {
    public int count;
    /** The row's volume, or the volume of one log where totalVolume() is used. */
    public float volume;
    public float summ;
    public int id;
    public int detailId;
    public int productId;
    public int rest;
    public int docId;
    public String docType;
    public int workId;

    public PosCalc(int count, float volume, float summ, int id) {
        this.count = count;
        this.volume = volume;
        this.summ = summ;
        this.id = id;
    }

    public PosCalc(int count, float volume, float summ, int id, int detailId) {
        this(count, volume, summ, id);
        this.detailId = detailId;
    }

    public PosCalc(int productId, float volume, int count, int detailId) {
        // Delegates to the (count, productId, volume) constructor, so id and summ stay 0 for rows
        // built this way.
        this(count, productId, volume);
        this.detailId = detailId;
    }

    public PosCalc(int rest, int productId, float volume, int count, int detailId) {
        this(productId, volume, count, detailId);
        this.rest = rest;
    }

    public PosCalc(int count, int productId, float volume) {
        this.count = count;
        this.productId = productId;
        this.volume = volume;
    }

    public PosCalc(int workId, int count, float volume, float summ, int docId) {
        // Passes 0 as id, then sets workId and docId after the four-value constructor has filled
        // count, volume and summ.
        this(count, volume, summ, 0);
        this.workId = workId;
        this.docId = docId;
    }

    public PosCalc(int count, int productId, int docId, String docType) {
        this.count = count;
        this.productId = productId;
        this.docId = docId;
        this.docType = docType;
    }

    /** count times the volume of one log. */
    public float totalVolume() {
        // The int count is widened to float before multiplying, so 2 * 0.123f gives about 0.246,
        // with float rounding.
        return count * volume;
    }
}
