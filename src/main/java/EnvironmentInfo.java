/**
 * Archive 36, opened at startup (StartupLoader): the videos, the one archive whose groups go once
 * read (load policy 2), as a video's is played once (TvChannel.play, OggVideoStream).
 */
final class EnvironmentInfo {
	/**
	 * Groups go once read, so playing a video again reads it from the archive again.
	 */
	static FileSystem archive36;
}
