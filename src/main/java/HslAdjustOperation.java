/**
 * Shifts the hue, saturation and lightness of every pixel in its child's rows by amounts read in
 * decodeSetting, and also holds a name search over registry entries and a launch-mode check.
 * getColourOutput passes each pixel through rgbToHsl, which writes the hue, saturation and
 * lightness fields, adds the speeds, keeps the results within 0 to 4096, and calls hslToRgb, which
 * writes the output colour fields that are read back right after. These fields are scratch state
 * shared by the two conversions, so nothing else may change them between those calls.
 */
final class HslAdjustOperation extends TextureOperation {

    static int hslCallCount;
    static int hslToRgbCount;

    private int outputBlue;
    private int outputGreen;
    private int hueSpeed;
    static int nameSearchCount;
    static int parameterReadCount;
    private int hue;
    private int saturationSpeed;
    static Cache hslCache;
    private int outputRed;
    static short maxShortValue;
    static int platformCheckCount;
    private int lightnessSpeed;
    static int filterCallCount;
    private int saturation;
    private int lightness;
    static ClientSession session;
    static Cache searchCache;
    static Cache paletteCache;

    public HslAdjustOperation() {
        super(1, false);
        this.saturationSpeed = 0;
        this.hueSpeed = 0;
        this.lightnessSpeed = 0;
    }

    @Override
    final void decodeSetting(int param, Streams stream, boolean flag) {
        ++parameterReadCount;
        if (flag) {
            session = null;
        }
        // param 0 sets hueSpeed from a big-endian short, 1 sets saturationSpeed and 2 sets
        // lightnessSpeed. Other values are ignored.
        if (param != 0) {
            if (~param != -2) {
                if (~param == -3) {
                    // The signed byte is shifted by 12 (the low five bits of the count) and
                    // divided by 100, so it reads as a percentage of 4096: a byte of 50 gives 2048
                    // and -25 gives -1024.
                    this.lightnessSpeed = (stream.readSignedByte(!flag) << 503035244) / 100;
                }
            } else {
                this.saturationSpeed = (stream.readSignedByte(!flag) << 1187161452) / 100;
            }
        } else {
            this.hueSpeed = stream.readShortBE(423951304);
        }
    }

    // Collects the ids of searchable entries whose name contains the query; gives up once more than 50 match.
    static final void searchByName(boolean extended, int capacity, String query) {
        query = query.toLowerCase();

        ++nameSearchCount;

        short[] matches = new short[capacity];
        int count = 0;

        // Extended entries are numbered from 32768, so the scanned range runs from start up to
        // start plus the matching count, exclusive.
        int start = extended ? 32768 : 0;
        int boundary = start + (extended ? EntryRegistry.entryList.extendedCount : EntryRegistry.entryList.baseCount);

        for (int i = start; ~boundary < ~i; ++i) {
            ConfigDefinition entry = EntryRegistry.entryList.getEntry(i, capacity ^ 0x53);
            // Only entries flagged interactive are considered; matching ignores case because both
            // the query and the display string are lowercased.
            if (entry.interactive && entry.toDisplayString(-1).toLowerCase().indexOf(query) != -1) {
                // count is 50 here when a 51st match turns up; the search then clears the ids and
                // stores -1 as the result count.
                if (~count <= -51) {
                    SearchResults.resultCount = -1;
                    SearchResults.ids = null;
                    return;
                }
                if (count >= matches.length) {
                    short[] bigger = new short[matches.length * 2];
                    for (int j = 0; count > j; ++j) {
                        bigger[j] = matches[j];
                    }
                    matches = bigger;
                }
                matches[count++] = (short) i;
            }
        }

        SearchResults.ids = matches;
        SearchResults.selectedIndex = 0;
        SearchResults.resultCount = count;

        // Names are read again from the registry in the order of the stored ids, so names[k]
        // belongs to ids[k].
        String[] names = new String[SearchResults.resultCount];
        for (int k = 0; k < names.length; ++k) {
            names[k] = EntryRegistry.entryList.getEntry(matches[k], 6).toDisplayString(-1);
        }

        ModelDefinition.fillTables(SearchResults.ids, names, capacity - 1);
    }

    /**
     * Returns 37 when check is not -15388; otherwise 3 while a fullscreen frame exists, else 2 if
     * LongNodeTable.enabled is set, else 1.
     */
    static final int getLaunchMode(int check) {
        if (check != -15388) {
            return 37;
        }
        ++platformCheckCount;
        if (FullscreenSupport.fullscreenFrame != null) {
            return 3;
        }
        if (LongNodeTable.enabled) {
            return 2;
        }
        return 1;
    }

    // Converts each pixel to HSL, applies the configured offsets, wraps the hue and clamps the rest, then converts back.
    @Override
    final int[][] getColourOutput(int boost, byte guard) {
        if (guard >= -47) {
            searchCache = null;
        }
        ++filterCallCount;
        int[][] channels = colourRowCache.getRow(boost, (byte) -74);
        if (this.colourRowCache.dirty) {
            int[][] hsl = this.getChildRows(0, boost, 29179);
            int[] ra = hsl[0];
            int[] ga = hsl[1];
            int[] ba = hsl[2];
            int[] r = channels[0];
            int[] g = channels[1];
            int[] b = channels[2];
            for (int x = 0; ~x > ~AsyncRequestWorker.pendingState; ++x) {
                this.rgbToHsl(ra[x], ba[x], 87, ga[x]);
                this.hue += this.hueSpeed;
                this.lightness += this.lightnessSpeed;
                this.saturation += this.saturationSpeed;
                // Hue wraps around: -100 becomes 3996 and 4200 becomes 104, while a hue of exactly
                // 4096 is left as it is.
                while (this.hue < 0) {
                    this.hue += 4096;
                }
                while (~this.hue < -4097) {
                    this.hue -= 4096;
                }
                // Saturation and lightness are clamped to 0 to 4096 instead of wrapping.
                if (~this.saturation > -1) {
                    this.saturation = 0;
                }
                if (~this.saturation < -4097) {
                    this.saturation = 4096;
                }
                if (~this.lightness > -1) {
                    this.lightness = 0;
                }
                if (~this.lightness < -4097) {
                    this.lightness = 4096;
                }
                this.hslToRgb(this.lightness, this.hue, -6, this.saturation);
                r[x] = this.outputRed;
                g[x] = this.outputGreen;
                b[x] = this.outputBlue;
            }
        }
        return channels;
    }

    // Fixed-point (4096 = 1.0) conversion from RGB into the hue, saturation and lightness fields.
    private final void rgbToHsl(int red, int blue, int guard, int green) {
        ++hslCallCount;
        if (guard < 78) {
            this.hueSpeed = 90;
        }
        int max = green >= red ? green : red;
        int min = ~red > ~green ? red : green;
        max = ~max > ~blue ? blue : max;
        min = ~blue <= ~min ? min : blue;
        int chroma = max - min;

        // Lightness is the midpoint of max and min; saturation is chroma times 4096 over 2L, or
        // over 8192 - 2L above half lightness, and is zero at either end of the range, so the
        // divisor is never zero.
        this.lightness = (max + min) / 2;
        if (this.lightness > 0 && this.lightness < 4096) {
            this.saturation = (chroma << 1817735084) / (this.lightness > 2048 ? -(2 * this.lightness) + 8192 : 2 * this.lightness);
        } else {
            this.saturation = 0;
        }

        // A grey pixel has no chroma, so the hue is set to 0 and the hue deltas, which divide by
        // chroma, are skipped.
        if (chroma <= 0) {
            this.hue = 0;
            return;
        }

        int rDelta = (-red + max << -1232134932) / chroma;
        int gDelta = (max - green << 1692056588) / chroma;
        int bDelta = (max - blue << -271313940) / chroma;

        // Each branch lands in one sixth of a 0 to 24576 range before the division by 6. Example:
        // pure green 0, 4096, 0 gives chroma 4096, rDelta 4096 and hue (4096 + 4096) / 6 = 1365, a
        // third of the way round.
        if (max == red) {
            if (green != min) {
                this.hue = 4096 + -gDelta;
            } else {
                this.hue = 20480 + bDelta;
            }
        } else {
            if (max == green) {
                if (~blue != ~min) {
                    this.hue = 12288 + -bDelta;
                } else {
                    this.hue = 4096 + rDelta;
                }
            } else {
                if (red == min) {
                    this.hue = 12288 + gDelta;
                } else {
                    this.hue = 20480 - rDelta;
                }
            }
        }
        this.hue /= 6;
    }

    public static void clearStaticCaches(byte guard) {
        hslCache = null;
        searchCache = null;
        session = null;
        if (guard != -17) {
            paletteCache = null;
        }
        paletteCache = null;
    }

    static {
        searchCache = new Cache(33, 16);
        session = new ClientSession();
        paletteCache = new Cache(38, -2);
        hslCache = new Cache(75, 1);
        maxShortValue = 32767;
    }

    // Fixed-point (4096 = 1.0) conversion from HSL into the output colour fields.
    private final void hslToRgb(int light, int hueValue, int guard, int sat) {
        ++hslToRgbCount;
        if (guard != -6) {
            this.decodeSetting(-38, null, true);
        }

        // This value is the largest output channel: L * (4096 + S) / 4096 up to half lightness,
        // else L + S - L * S / 4096; every shift in this method is by 12 once reduced to its low
        // five bits.
        int chroma = ~light < -2049 ? -(light * sat >> -1041237780) + (sat + light) : (sat + 4096) * light >> -955061588;

        if (~chroma >= -1) {
            this.outputGreen = light;
            this.outputBlue = light;
            this.outputRed = light;
        } else {
            // Multiplying hue by 6 puts the sector number in the bits above bit 12 and the
            // position within the sector in the low 12 bits.
            hueValue *= 6;
            int min = light - (-light + chroma);
            int ratio = (chroma - min << 2010923724) / chroma;
            int sector = hueValue >> -550964244;
            int fraction = hueValue - (sector << 1949778668);
            int offset = chroma;

            offset *= ratio;
            offset >>= 1219794476;
            offset *= fraction;
            offset >>= -586956596;

            // offset equals (chroma - min) * fraction / 4096, so rising climbs from min toward
            // chroma across a sector and falling descends from chroma toward min.
            int rising = min - -offset;
            int falling = -offset + chroma;

            int s = sector;
            // Example: light 2048, sat 4096 and hue 0 give chroma 4096, min 0 and sector 0, so the
            // output is red 4096, green 0, blue 0.
            if (~s == -1) {
                this.outputGreen = rising;
                this.outputBlue = min;
                this.outputRed = chroma;
            } else if (~s == -2) {
                this.outputGreen = chroma;
                this.outputBlue = min;
                this.outputRed = falling;
            } else if (~s == -3) {
                this.outputBlue = rising;
                this.outputGreen = chroma;
                this.outputRed = min;
            } else if (s == 3) {
                this.outputRed = min;
                this.outputBlue = chroma;
                this.outputGreen = falling;
            } else if (s == 4) {
                this.outputGreen = min;
                this.outputRed = rising;
                this.outputBlue = chroma;
            } else if (~s == -6) {
                this.outputRed = chroma;
                this.outputBlue = falling;
                this.outputGreen = min;
            }
        }
    }
}
