package adid;

import android.content.Context;

import java.io.IOException;

import services.ServicesUnavailableException;

/** Looks up the advertising id; without Play services there is none. */
public final class AdIdLookup {
    public static final class Info {
        public String id;
    }

    public static Info fetch(Context context) throws IOException, ServicesUnavailableException {
        throw new ServicesUnavailableException();
    }
}
