package app.channel;

/**
 * One preview program of the TV provider, as the home screen's program rows show and open it.
 */
public interface ProgramItem {
    int getChannelId();

    String getPreviewImageUri();

    String getActionUri();
}
