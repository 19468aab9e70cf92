package app.dratelor;

/**
 * One track of a {@link MediaInfo2}.
 */
public class MediaTrack {
}
