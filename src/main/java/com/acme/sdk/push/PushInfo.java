package com.acme.sdk.push;

/**
 * Ordered by time, then by id, so a TreeSet keeps two pushes due at the same millisecond apart.
 */
public class PushInfo implements Comparable<PushInfo> {
    public long time;
    public int id;
    public String title;
    public String description;
    public String icon;
    public String iconBig;
    public int countLeft;
    public long delay;

    /**
     * Note the argument order: countLeft comes before delay. time and delay are in milliseconds.
     */
    public PushInfo(long timeT, int idT, String titleT, String descriptionT, String iconT, String iconBigT, int countLeftT, long delayT) {
        time = timeT;
        id = idT;
        title = titleT;
        description = descriptionT;
        icon = iconT;
        countLeft = countLeftT;
        delay = delayT;
        iconBig = iconBigT;
    }

    public PushInfo() {
    }

    public int compareTo(PushInfo other) {
        return time != other.time ? Long.compare(time, other.time) : Integer.compare(id, other.id);
    }
}
