package app.live.model;

import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

import app.settings.CacheManager;

public class ProfileChannelCache {
    public static ProfileChannelCache instance;
    public ReturnDefaultElement profileChannels;

    public ProfileChannelCache() {
        new ArrayList<>();
    }

    public void loadProfileChannels() {
        Object obj = CacheManager.getInstance().get("ProfileChannel");
        // With nothing cached under "ProfileChannel", both profileChannels and the repository's
        // favourite list are left as they were.
        if (obj == null) {
            return;
        }
        this.profileChannels = (ReturnDefaultElement) obj;
        ChannelRepository.getInstance().visibleChannels = ChannelRepository.getInstance().buildChannelList(this.profileChannels.channels);
    }
}
