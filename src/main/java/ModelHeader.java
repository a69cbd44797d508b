/**
 * Plain holder of model header fields, with count starting at zero.
 */
final class ModelHeader
{
	int originX;
	int originY;
	short shortA;
	int flags;
	int count;
	byte byteA;
	short shortB;
	short shortC;
	int tag;
	short shortD;
	short shortE;
	public ModelHeader()
	{
		count = 0;
	}
}
