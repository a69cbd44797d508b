/**
 * The colour treatment a toolkit applies when it draws (RenderContext.setColorSettings and
 * setColorMode).
 */
abstract class ColorSettings {
}
