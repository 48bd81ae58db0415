package app.detail;

public interface DetailItem {
    long getId();

    String getTitle();

    String getDescription();

    String getUrl();

    String getSymbol();

    int getColor();

    String getGroupName();
}
