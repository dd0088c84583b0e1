/*
 * List entry for one sport record that holds its type, source, dates, distance, time, pace, heart,
 * calories, steps and related figures, and reports view type 1002.
 */
package app.sport.model;

public class SportRecordItem extends BaseItem {
    /**
     * Reference to a SportTitleItem; toString prints it under the key sportRecordTitleItem.
     */
    public SportTitleItem titleItem;
    public int sportType;
    public int dataSourceType;
    public String sportDate;
    public String sportDateTime;
    public double sportDistance;
    public long sportTime;
    public double avgPace;
    public double timePerMiles;
    public int heart;
    public double calories;
    public long step;
    public int range;
    public int frequency;

    public SportRecordItem() {
    }


    @Override
    public String toString() {
        // Lists every field by name, with the two date strings quoted.
        return "SportRecordItem{" +
                "sportRecordTitleItem=" + titleItem +
                ", sportType=" + sportType +
                ", dataSourceType=" + dataSourceType +
                ", sportDate='" + sportDate + '\'' +
                ", sportDateTime='" + sportDateTime + '\'' +
                ", sportDistance=" + sportDistance +
                ", sportTime=" + sportTime +
                ", avgPace=" + avgPace +
                ", timePerMiles=" + timePerMiles +
                ", heart=" + heart +
                ", calories=" + calories +
                ", step=" + step +
                ", range=" + range +
                ", frequency=" + frequency +
                '}';
    }

    @Override
    public int getViewType() {
        // Tells record rows apart from SportTitleItem rows, which return 1001.
        return 1002;
    }
}
