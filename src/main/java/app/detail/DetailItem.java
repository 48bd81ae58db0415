package app.detail;

public interface DetailItem {
    long getTimestamp();

    String getSubtitle();

    String getDescription();

    String getUnit();

    String getCategory();

    int getColor();

    String getTitle();
}
