package com.landelix.tv.search.voice;

/**
 * A VOD title as the system's global search lists it (see VideoContentProvider). id is the number
 * the suggestion carries back to SearchableActivity; contentId is the XMedia content id. Values
 * the search reply has no data for stay null, which the suggestion cursor leaves empty.
 */
public class Movie {
    public int id;
    public String contentId = "";
    public String title = "";
    public String description = "";
    public String imageUrl = "";
    public String contentType = "";
    public boolean live = false;
    public Integer videoWidth;
    public Integer videoHeight;
    public String audioChannelConfig;
    public String purchasePrice;
    public String rentalPrice;
    public Integer ratingStyle;
    public Float ratingScore;
    public Integer productionYear;
    public String duration;

    public int getId() { return id; }

    public String getContentId() { return contentId; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImageUrl() { return imageUrl; }

    public String getContentType() { return contentType; }

    public boolean isLive() { return live; }

    public Integer getVideoWidth() { return videoWidth; }

    public Integer getVideoHeight() { return videoHeight; }

    public String getAudioChannelConfig() { return audioChannelConfig; }

    public String getPurchasePrice() { return purchasePrice; }

    public String getRentalPrice() { return rentalPrice; }

    public Integer getRatingStyle() { return ratingStyle; }

    public Float getRatingScore() { return ratingScore; }

    public Integer getProductionYear() { return productionYear; }

    public String getDuration() { return duration; }
}
