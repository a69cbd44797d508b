/**
 * The metrics of a font as the cache holds them, from which a toolkit makes a TextRenderer
 * (RenderContext.createTextRenderer).
 */
final class CanvasView {
	/** English month names as HTTP dates write them, indexed by Calendar.MONTH (PlainLoadingBar.formatHttpDate). */
	static String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
}
