/**
 * A grid of values of width by height cells (FloatGrid holds floats).
 */
interface DataGrid {
}
