/**
 * Keeps a grid of int bit flags, one cell per tile, and answers movement and reach questions from
 * it. Placement methods take world coordinates and subtract originX for the first array index and
 * originY for the second. They then set or clear fixed bits on a tile, and for walls also a
 * matching bit on the neighbour across that wall; addObjectFlags removes the tile and bit pairs
 * that addWallFlags adds for a given type and orientation. The check methods (canStep, canMoveTo,
 * canReachDestination, isPathBlockedSide) never write the flags array, so their answers depend on
 * which placements ran before them. Static counters, shared by every instance, count calls.
 */
final class CollisionMap {
	/**
	 * Raised by one per canReachDestination call. Each static count in this class is shared by
	 * every instance and is raised by one inside its method: pathCheckCount in canMoveTo,
	 * sideCheckCount in isPathBlockedSide, setFlagCount in addTileFlag, and so on.
	 */
	static int blockCheckCount = 0;

	static int pathCheckCount = 0;

	static int sideCheckCount = 0;

	static int setFlagCount = 0;

	static int clearBlockFlagCount = 0;

	/**
	 * Subtracted from the world coordinate that ends up as the second index of flags, turning
	 * world positions into grid positions.
	 */
	int originY;

	 /**
	  * Bounds the first array index, but only in reset, markRectangle and markBlockedArea; every
	  * other writer indexes flags directly, and an out-of-grid coordinate there throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 int width;

	 int height;

	/**
	 * Indexed as flags[first][second] after the origin shift. Each cell is a bit mask, and the
	 * placement methods OR bits in or mask them out one mask at a time.
	 */
	int[][] flags;

	static int resetCount;

	static int addFlagCount;

	static int removeFlagCount;

	static int walkCheckCount;

	static int floorBlockCount;

	static int clearFloorCount;

	static int addWallFlagCount;

	static int markRectCount;

	static int unusedCountA = 0;

	static int addObjectFlagCount;

	static int markAreaCount;

	static int unusedCountB = 0;

	/**
	 * Subtracted from the world coordinate that ends up as the first index of flags.
	 */
	int originX;

	/**
	 * Clears the occupancy mask over a sizeX by sizeY footprint whose corner is at (x, y),
	 * skipping any tile outside width and height. Rotation 1 or 3 turns the footprint by a quarter
	 * turn first.
	 */
	final void markRectangle(int sizeY, int previousIndex, int y, int sizeX, boolean solid, int x, int rotation, boolean blocked) {
		markRectCount += 1;
		// Every call clears 256. For example, blocked and solid together give 256 | 131072 |
		// 1073741824 = 1073873152.
		int mask = 256;
		if (blocked) {
			mask |= 131072;
		}

		int startX = x - this.originX;
		if (solid) {
			mask |= 1073741824;
		}

		if (previousIndex != 512) {
			originX = 106;
		}

		int startY = y - this.originY;
		// rotated footprints swap their dimensions
		if (rotation == 1 || rotation == 3) {
			int temp = sizeY;
			sizeY = sizeX;
			sizeX = temp;
		}

		// The complement compares invert the order: ~i > ~(startX + sizeX) means i < startX +
		// sizeX. With startX 4, sizeX 2 and sizeY 3 at rotation 1, the sizes swap and columns 4 to
		// 6 cover rows startY to startY + 1.
		for (int i = startX; ~(i) > ~(startX - (-sizeX)); ++i) {
			if (i >= 0 && i < this.width) {
				for (int j = startY; ~(startY + sizeY) < ~(j); ++j) {
					// ~j <= -1 is j >= 0, so rows below the grid are skipped in the same way as
					// columns.
					if (~j <= -1 && j < this.height) {
						// removeFlags takes (flags, x, unused, y) and writes flags[y][x], so
						// passing j then i clears flags[i][j], with the column as the first index.
						this.removeFlags(mask, j, -122, i);
					}
				}
			}
		}
	}

	/**
	 * ORs the given bits into flags[y][x] through PlayerComposite.bitOr. The x argument is the
	 * second array index, which is why callers pass (start, side) to write flags[side][start].
	 */
	private final void addFlags(byte salt, int flags, int x, int y) {
		// The division needs (salt + 19) / 56 to be nonzero. Salt 62 gives 81 / 56 = 1, while any
		// salt from -74 to 36 gives 0 and throws ArithmeticException before the flags change.
		int i = 103 % ((salt - -19) / 56);
		addFlagCount += 1;
		this.flags[y][x] = PlayerComposite.bitOr(this.flags[y][x], flags);
	}

	/**
	 * Decides whether a mover of the given size at the start position may step to the end position
	 * past a wall-like object of this type and orientation. Note the crosswise pairing: startZ and
	 * endX are compared with each other and shifted by originX, and startX and endZ by originY.
	 */
	final boolean canStep(int startX, int startZ, byte salt, int size, int endX, int endZ, int type, int orientation) {
		// Any salt but 59 returns true at once without reading the grid or counting the call.
		if (salt != 59) {
			return true;
		} else {
			++walkCheckCount;
			// A multi-tile mover whose footprint, from startZ and startX out to size - 1, already
			// covers the end tile succeeds at once; a single-tile mover needs an exact match.
			if (size != 1) {
				if (startZ <= endX && size + startZ - 1 >= endX && ~endZ <= ~startX && ~endZ >= ~(-1 + startX + size)) {
					return true;
				}
			} else if (~endX == ~startZ && ~endZ == ~startX) {
				return true;
			}

			// From here on every comparison and array index uses grid coordinates, and flags are
			// read at the start tile for size 1.
			endZ -= this.originY;
			startX -= this.originY;
			endX -= this.originX;
			startZ -= this.originX;
			if (~size == -2) {
				// ~type == -8 means type == 7. Types 6 and 7 share one set of tests, with type 7
				// first turned half way round.
				if (type == 6 || ~type == -8) {
					if (type == 7) {
						// Adds two and wraps. For example, type 7 with orientation 3 gives (3 + 2)
						// & 3 = 1 and is tested as orientation 1.
						orientation = (orientation + 2) & 3;
					}

					if (orientation != 0) {
						if (orientation == 1) {
							// Each orientation allows two neighbouring end tiles. Each is accepted
							// only if one bit of the start cell is clear: 8 for endX one greater,
							// 2 for endZ one greater.
							if (-1 + endX == startZ && startX == endZ && (8 & this.flags[startZ][startX]) == 0) {
								return true;
							}

							if (~endX == ~startZ && ~startX == ~(-1 + endZ) && ~(2 & this.flags[startZ][startX]) == -1) {
								return true;
							}
						} else if (~orientation == -3) {
							if (-1 + endX == startZ && ~startX == ~endZ && (8 & this.flags[startZ][startX]) == 0) {
								return true;
							}

							if (endX == startZ && startX == endZ - -1 && (32 & this.flags[startZ][startX]) == 0) {
								return true;
							}
						} else if (~orientation == -4) {
							if (~startZ == ~(1 + endX) && ~startX == ~endZ && (128 & this.flags[startZ][startX]) == 0) {
								return true;
							}

							if (startZ == endX && ~(1 + endZ) == ~startX && ~(32 & this.flags[startZ][startX]) == -1) {
								return true;
							}
						}
					} else {
						if (startZ == endX + 1 && endZ == startX && ~(128 & this.flags[startZ][startX]) == -1) {
							return true;
						}

						if (startZ == endX && ~startX == ~(endZ - 1) && ~(2 & this.flags[startZ][startX]) == -1) {
							return true;
						}
					}
				}

				// Type 8 tests all four neighbours, each against its own bit of the start tile:
				// 32, 2, 8 or 128.
				if (~type == -9) {
					if (endX == startZ && startX == 1 + endZ && (32 & this.flags[startZ][startX]) == 0) {
						return true;
					}

					if (endX == startZ && ~(endZ - 1) == ~startX && (2 & this.flags[startZ][startX]) == 0) {
						return true;
					}

					if (endX - 1 == startZ && ~startX == ~endZ && (8 & this.flags[startZ][startX]) == 0) {
						return true;
					}

					if (1 + endX == startZ && ~endZ == ~startX && (128 & this.flags[startZ][startX]) == 0) {
						return true;
					}
				}
			} else {
				// x1 and x2 are the last grid coordinates covered by the footprint on each axis.
				// For example, startZ 10 and size 3 give x1 = 12.
				int x1 = -1 + (size + startZ);
				int x2 = -1 + size + startX;
				if (type == 6 || ~type == -8) {
					if (~type == -8) {
						orientation = (2 + orientation) & 3;
					}

					if (orientation == 0) {
						// For larger movers the bit is read on the footprint edge next to the end
						// tile, not at its corner; endZ must fall between startX and x2.
						if (~(1 + endX) == ~startZ && endZ >= startX && ~endZ >= ~x2 && (this.flags[startZ][endZ] & 128) == 0) {
							return true;
						}

						if (endX >= startZ && ~endX >= ~x1 && ~(-size + endZ) == ~startX && ~(2 & this.flags[endX][x2]) == -1) {
							return true;
						}
					} else if (orientation != 1) {
						if (~orientation != -3) {
							if (orientation == 3) {
								if (1 + endX == startZ && endZ >= startX && ~endZ >= ~x2 && (128 & this.flags[startZ][endZ]) == 0) {
									return true;
								}

								if (~startZ >= ~endX && endX <= x1 && endZ + 1 == startX && ~(this.flags[endX][startX] & 32) == -1) {
									return true;
								}
							}
						} else {
							if (~(endX + -size) == ~startZ && startX <= endZ && ~endZ >= ~x2 && ~(this.flags[x1][endZ] & 8) == -1) {
								return true;
							}

							if (~startZ >= ~endX && x1 >= endX && ~(1 + endZ) == ~startX && (this.flags[endX][startX] & 32) == 0) {
								return true;
							}
						}
					} else {
						if (startZ == -size + endX && ~startX >= ~endZ && x2 >= endZ && ~(this.flags[x1][endZ] & 8) == -1) {
							return true;
						}

						if (~startZ >= ~endX && endX <= x1 && startX == -size + endZ && (this.flags[endX][x2] & 2) == 0) {
							return true;
						}
					}
				}

				if (~type == -9) {
					if (endX >= startZ && x1 >= endX && ~(1 + endZ) == ~startX && (32 & this.flags[endX][startX]) == 0) {
						return true;
					}

					if (~startZ >= ~endX && endX <= x1 && endZ + -size == startX && (this.flags[endX][x2] & 2) == 0) {
						return true;
					}

					if (~(-size + endX) == ~startZ && ~endZ <= ~startX && ~x2 <= ~endZ && ~(this.flags[x1][endZ] & 8) == -1) {
						return true;
					}

					if (1 + endX == startZ && startX <= endZ && ~endZ >= ~x2 && ~(this.flags[startZ][endZ] & 128) == -1) {
						return true;
					}
				}
			}

			// No rule for this type, orientation and offset matched, including any type other than
			// 6, 7 or 8.
			return false;
		}
	}

	 /**
	  * Sets bit 2097152 on one tile, the same bit that reset leaves on interior tiles and that
	  * clearFloorBlocked removes.
	  */
	 final void setFloorBlocked(int z, byte salt, int x) {
		++floorBlockCount;
		z -= this.originY;
		if (salt != 17) {
			reset(-117);
		}

		x -= this.originX;
		// The shifted x is the first index here, matching the order used by addWallFlags.
		this.flags[x][z] = PlayerComposite.bitOr(this.flags[x][z], 2097152);
	}

	/**
	 * Refills the whole grid. Interior tiles get only the floor bit, and the edge ring, including
	 * the last five rows and columns on the high side, gets -1, which sets all 32 bits.
	 */
	final void reset(int unused) {
		if (unused != -1) {
			clearBlockFlags(28, -64, 64);
		}

		// the outer tiles get every flag, the inner tiles only the floor flag
		for (int x = 0; ~width < ~x; ++x) {
			for (int y = 0; ~y > ~height; ++y) {
				// With width 104 the interior columns are 1 through 98, because x must be below
				// 104 - 5 = 99. Columns 0 and 99 to 103 become -1.
				if (~x != -1 && y != 0 && x < width - 5 && ~(height + -5) < ~y) {
					this.flags[x][y] = 2097152;
				} else {
					this.flags[x][y] = -1;
				}
			}
		}

		++resetCount;
	}

	/**
	 * Masks flags[y][x] with the complement of flags through Cache.bitAnd. As in addFlags, the x
	 * argument is the second array index.
	 */
	private final void removeFlags(int flags, int x, int unused, int y) {
		if (unused > -103) {
			this.originY = 71;
		}

		this.flags[y][x] = Cache.bitAnd(this.flags[y][x], ~flags);
		++removeFlagCount;
	}

	/**
	 * Static reference shared by every instance; releaseSharedMap sets it to null.
	 */
	static MapCache sharedMap;

	/**
	 * Drops the shared map reference so later readers see null.
	 */
	public static void releaseSharedMap(int unused) {
		if (unused != -1) {
			releaseSharedMap(15);
		}

		sharedMap = null;
	}

	/**
	 * Adds wall bits for an object at (side, start), with side shifted by originX as the first
	 * index. Type 0 touches the tile and one straight neighbour, types 1 and 3 one diagonal
	 * neighbour, and type 2 two neighbours. The projectile and passThrough flags each add a
	 * further, separate set of bits.
	 */
	final void addWallFlags(int start, int salt, boolean passThrough, int type, int side, int orientation, boolean projectile) {
		++addWallFlagCount;
		side -= this.originX;
		start -= this.originY;
		// Needs (salt + 64) / 53 to be nonzero. For example, salt 0 gives 64 / 53 = 1, while salts
		// from -116 to -12 give 0 and throw ArithmeticException before any flag is set.
		int check = -24 / ((salt - -64) / 53);
		// Each orientation sets one bit on this tile and the opposite bit on the neighbour across
		// the wall. For example, orientation 0 puts 128 here and 8 on the tile at side - 1.
		if (~type == -1) {
			if (orientation == 0) {
				this.addFlags((byte) 62, 128, start, side);
				this.addFlags((byte) -128, 8, start, side - 1);
			}

			if (orientation == 1) {
				this.addFlags((byte) -77, 2, start, side);
				this.addFlags((byte) -92, 32, start + 1, side);
			}

			if (~orientation == -3) {
				this.addFlags((byte) -124, 8, start, side);
				this.addFlags((byte) -79, 128, start, 1 + side);
			}

			if (orientation == 3) {
				this.addFlags((byte) -121, 32, start, side);
				this.addFlags((byte) 105, 2, start - 1, side);
			}
		}

		// Types 1 and 3 share this branch, and the paired bit goes to a diagonal neighbour. For
		// example, orientation 1 puts 4 here and 64 at (side + 1, start + 1).
		if (type == 1 || ~type == -4) {
			if (~orientation == -1) {
				this.addFlags((byte) 99, 1, start, side);
				this.addFlags((byte) -94, 16, start - -1, -1 + side);
			}

			if (~orientation == -2) {
				this.addFlags((byte) 45, 4, start, side);
				this.addFlags((byte) 37, 64, start + 1, 1 + side);
			}

			if (~orientation == -3) {
				this.addFlags((byte) 113, 16, start, side);
				this.addFlags((byte) -105, 1, start - 1, side - -1);
			}

			if (orientation == 3) {
				this.addFlags((byte) 64, 64, start, side);
				this.addFlags((byte) -111, 4, -1 + start, -1 + side);
			}
		}

		// Type 2 covers two sides at once. Its own-tile mask is the OR of two single-side bits,
		// for example 130 = 128 | 2 for orientation 0, and each neighbour gets the opposite bit.
		if (~type == -3) {
			if (orientation == 0) {
				this.addFlags((byte) 52, 130, start, side);
				this.addFlags((byte) 40, 8, start, side + -1);
				this.addFlags((byte) -106, 32, start - -1, side);
			}

			if (~orientation == -2) {
				this.addFlags((byte) -124, 10, start, side);
				this.addFlags((byte) 40, 32, start - -1, side);
				this.addFlags((byte) 40, 128, start, side + 1);
			}

			if (~orientation == -3) {
				this.addFlags((byte) 76, 40, start, side);
				this.addFlags((byte) -98, 128, start, side - -1);
				this.addFlags((byte) 71, 2, start - 1, side);
			}

			if (~orientation == -4) {
				this.addFlags((byte) 122, 160, start, side);
				this.addFlags((byte) 61, 2, start + -1, side);
				this.addFlags((byte) -118, 8, start, side - 1);
			}
		}

		// Same layout as above with a second family of bits, for example 66560 = 65536 | 1024 for
		// type 2 at orientation 0.
		if (projectile) {
			if (~type == -1) {
				if (~orientation == -1) {
					this.addFlags((byte) 99, 65536, start, side);
					this.addFlags((byte) 62, 4096, start, -1 + side);
				}

				if (~orientation == -2) {
					this.addFlags((byte) 82, 1024, start, side);
					this.addFlags((byte) -103, 16384, start + 1, side);
				}

				if (~orientation == -3) {
					this.addFlags((byte) 113, 4096, start, side);
					this.addFlags((byte) -122, 65536, start, 1 + side);
				}

				if (orientation == 3 || ~orientation == -4) {
					this.addFlags((byte) -102, 16384, start, side);
					this.addFlags((byte) 76, 1024, start - 1, side);
				}
			}

			if (~type == -2 || type == 3) {
				if (~orientation == -1) {
					this.addFlags((byte) -97, 512, start, side);
					this.addFlags((byte) 68, 8192, start + 1, -1 + side);
				}

				if (orientation == 1) {
					this.addFlags((byte) -119, 2048, start, side);
					this.addFlags((byte) -89, 32768, start + 1, 1 + side);
				}

				if (orientation == 2) {
					this.addFlags((byte) -125, 8192, start, side);
					this.addFlags((byte) -116, 512, -1 + start, 1 + side);
				}

				if (~orientation == -4) {
					this.addFlags((byte) -122, 32768, start, side);
					this.addFlags((byte) -87, 2048, start - 1, -1 + side);
				}
			}

			if (~type == -3) {
				if (~orientation == -1) {
					this.addFlags((byte) 112, 66560, start, side);
					this.addFlags((byte) -89, 4096, start, -1 + side);
					this.addFlags((byte) -120, 16384, start - -1, side);
				}

				if (~orientation == -2) {
					this.addFlags((byte) -102, 5120, start, side);
					this.addFlags((byte) 111, 16384, start + 1, side);
					this.addFlags((byte) -125, 65536, start, 1 + side);
				}

				if (~orientation == -3) {
					this.addFlags((byte) 80, 20480, start, side);
					this.addFlags((byte) 54, 65536, start, side + 1);
					this.addFlags((byte) 39, 1024, start + -1, side);
				}

				if (~orientation == -4) {
					this.addFlags((byte) 79, 81920, start, side);
					this.addFlags((byte) 126, 1024, -1 + start, side);
					this.addFlags((byte) 118, 4096, start, -1 + side);
				}
			}
		}

		// A third family of bits with the same neighbour layout. Type 2 masks are again ORs, for
		// example 545259520 = 536870912 | 8388608.
		if (passThrough) {
			if (~type == -1) {
				if (~orientation == -1) {
					this.addFlags((byte) -112, 536870912, start, side);
					this.addFlags((byte) -125, 33554432, start, -1 + side);
				}

				if (orientation == 1) {
					this.addFlags((byte) 83, 8388608, start, side);
					this.addFlags((byte) -94, 134217728, start + 1, side);
				}

				if (orientation == 2) {
					this.addFlags((byte) -113, 33554432, start, side);
					this.addFlags((byte) 44, 536870912, start, side + 1);
				}

				if (orientation == 3) {
					this.addFlags((byte) -108, 134217728, start, side);
					this.addFlags((byte) -100, 8388608, -1 + start, side);
				}
			}

			if (~type == -2 || type == 3) {
				if (orientation == 0) {
					this.addFlags((byte) -95, 4194304, start, side);
					this.addFlags((byte) -101, 67108864, start - -1, side + -1);
				}

				if (orientation == 1) {
					this.addFlags((byte) -87, 16777216, start, side);
					this.addFlags((byte) -126, 268435456, start + 1, side - -1);
				}

				if (orientation == 2) {
					this.addFlags((byte) -81, 67108864, start, side);
					this.addFlags((byte) 114, 4194304, -1 + start, side - -1);
				}

				if (orientation == 3) {
					this.addFlags((byte) 88, 268435456, start, side);
					this.addFlags((byte) 61, 16777216, -1 + start, side - 1);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.addFlags((byte) -128, 545259520, start, side);
					this.addFlags((byte) -96, 33554432, start, side + -1);
					this.addFlags((byte) -123, 134217728, start - -1, side);
				}

				if (~orientation == -2) {
					this.addFlags((byte) 113, 41943040, start, side);
					this.addFlags((byte) -84, 134217728, start + 1, side);
					this.addFlags((byte) -114, 536870912, start, side - -1);
				}

				if (orientation == 2) {
					this.addFlags((byte) 83, 167772160, start, side);
					this.addFlags((byte) 109, 536870912, start, 1 + side);
					this.addFlags((byte) 95, 8388608, start + -1, side);
				}

				if (~orientation == -4) {
					this.addFlags((byte) -76, 671088640, start, side);
					this.addFlags((byte) 56, 8388608, -1 + start, side);
					this.addFlags((byte) -95, 33554432, start, -1 + side);
				}
			}
		}
	}

	/**
	 * Removes the floor bit that setFloorBlocked adds. The check argument must be 1 to skip the
	 * extra addObjectFlags call.
	 */
	final void clearFloorBlocked(int x, int check, int y) {
		if (check != 1) {
			this.addObjectFlags(1, 58, (byte) -26, false, true, -6, 38);
		}

		y -= this.originY;
		x -= this.originX;
		++clearFloorCount;
		// -2097153 is ~2097152, so only that one bit is cleared and every other bit of the cell
		// stays.
		this.flags[x][y] = Cache.bitAnd(this.flags[x][y], -2097153);
	}

	/**
	 * Decides whether a mover at (startX, startY) has reached an interaction spot for an object at
	 * (destX, destY) of the given shape and rotation. For size above 1 the later tests treat
	 * destX..destMaxX by destY..destMaxY as the footprint next to the start tile. Flags are read
	 * on the tile across the shared edge.
	 */
	final boolean canMoveTo(int shape, int startX, int size, int startY, boolean walking, int rotation, int destX, int destY) {
		++pathCheckCount;
		// ~size != -2 means size != 1. A larger footprint succeeds when it already covers the
		// start tile; size 1 needs an exact match.
		if (~size != -2) {
			if (destX <= startX && -1 + (size + destX) >= startX && ~startY <= ~destY && ~startY >= ~(destY - -size - 1)) {
				return true;
			}
		} else if (startX == destX && destY == startY) {
			return true;
		}

		// When walking is false, any position that failed the overlap test above is accepted
		// without reading flags.
		if (!walking) {
			return true;
		} else {
			// The coordinates are shifted only after the overlap test, so that test works in world
			// coordinates and the rest in grid coordinates.
			startY -= this.originY;
			destY -= this.originY;
			startX -= this.originX;
			destX -= this.originX;
			if (~size == -2) {
				// Shape 0: for each rotation one neighbour is accepted outright, and the two
				// neighbours at right angles need their cell clear of a fixed mask.
				if (shape == 0) {
					if (~rotation == -1) {
						// For rotation 0, destX = startX - 1 on the same row succeeds without a
						// flag test. The up and down neighbours test 2883872 and 2883842 on the
						// destination cell.
						if (~destX == ~(-1 + startX) && destY == startY) {
							return true;
						}

						if (~destX == ~startX && destY == 1 + startY && (flags[destX][destY] & 2883872) == 0) {
							return true;
						}

						if (~destX == ~startX && -1 + startY == destY && ~(2883842 & flags[destX][destY]) == -1) {
							return true;
						}
					} else if (rotation != 1) {
						if (~rotation == -3) {
							if (~destX == ~(1 + startX) && startY == destY) {
								return true;
							}

							if (~destX == ~startX && ~destY == ~(startY + 1) && (flags[destX][destY] & 2883872) == 0) {
								return true;
							}

							if (startX == destX && ~destY == ~(startY + -1) && ~(2883842 & flags[destX][destY]) == -1) {
								return true;
							}
						} else if (rotation == 3) {
							if (~startX == ~destX && ~destY == ~(startY + -1)) {
								return true;
							}

							if (~(startX + -1) == ~destX && ~startY == ~destY && (flags[destX][destY] & 2883848) == 0) {
								return true;
							}

							if (~(startX - -1) == ~destX && startY == destY && ~(2883968 & flags[destX][destY]) == -1) {
								return true;
							}
						}
					} else {
						if (~destX == ~startX && ~(startY - -1) == ~destY) {
							return true;
						}

						if (~destX == ~(startX - 1) && startY == destY && ~(flags[destX][destY] & 2883848) == -1) {
							return true;
						}

						if (~(1 + startX) == ~destX && destY == startY && ~(flags[destX][destY] & 2883968) == -1) {
							return true;
						}
					}
				}

				// Shape 2 accepts two neighbours outright and two more only when the destination
				// cell is clear of the matching mask, with the pair chosen by rotation.
				if (~shape == -3) {
					if (rotation == 0) {
						if (destX == startX - 1 && ~startY == ~destY) {
							return true;
						}

						if (destX == startX && ~destY == ~(startY + 1)) {
							return true;
						}

						if (~(startX + 1) == ~destX && startY == destY && ~(flags[destX][destY] & 2883968) == -1) {
							return true;
						}

						if (~startX == ~destX && destY == startY + -1 && ~(flags[destX][destY] & 2883842) == -1) {
							return true;
						}
					} else if (rotation != 1) {
						if (rotation != 2) {
							if (~rotation == -4) {
								if (~destX == ~(startX + -1) && ~destY == ~startY) {
									return true;
								}

								if (~startX == ~destX && ~(startY - -1) == ~destY && ~(2883872 & flags[destX][destY]) == -1) {
									return true;
								}

								if (destX == startX - -1 && ~destY == ~startY && (flags[destX][destY] & 2883968) == 0) {
									return true;
								}

								if (startX == destX && startY - 1 == destY) {
									return true;
								}
							}
						} else {
							if (~destX == ~(-1 + startX) && ~startY == ~destY && ~(2883848 & flags[destX][destY]) == -1) {
								return true;
							}

							if (destX == startX && ~destY == ~(1 + startY) && (2883872 & flags[destX][destY]) == 0) {
								return true;
							}

							if (destX == 1 + startX && ~startY == ~destY) {
								return true;
							}

							if (~destX == ~startX && ~destY == ~(startY - 1)) {
								return true;
							}
						}
					} else {
						if (destX == -1 + startX && startY == destY && (2883848 & flags[destX][destY]) == 0) {
							return true;
						}

						if (startX == destX && ~destY == ~(1 + startY)) {
							return true;
						}

						if (~destX == ~(1 + startX) && ~startY == ~destY) {
							return true;
						}

						if (~startX == ~destX && ~destY == ~(-1 + startY) && (2883842 & flags[destX][destY]) == 0) {
							return true;
						}
					}
				}

				// Shape 9 ignores rotation and tests each of the four neighbours against a single
				// bit of the destination cell.
				if (shape == 9) {
					if (destX == startX && 1 + startY == destY && (flags[destX][destY] & 32) == 0) {
						return true;
					}

					if (startX == destX && ~destY == ~(-1 + startY) && ~(2 & flags[destX][destY]) == -1) {
						return true;
					}

					if (~(-1 + startX) == ~destX && ~destY == ~startY && (flags[destX][destY] & 8) == 0) {
						return true;
					}

					if (~destX == ~(1 + startX) && ~destY == ~startY && ~(128 & flags[destX][destY]) == -1) {
						return true;
					}
				}
			} else {
				// The last column and row of the footprint. For example, destX 20 with size 2
				// gives destMaxX 21.
				int destMaxX = -1 + size + destX;
				int destMaxY = size + destY - 1;
				if (~shape == -1) {
					if (rotation != 0) {
						if (rotation != 1) {
							if (~rotation == -3) {
								if (~destX == ~(1 + startX) && startY >= destY && destMaxY >= startY) {
									return true;
								}

								if (~destX >= ~startX && startX <= destMaxX && destY == startY + 1 && ~(2883872 & flags[startX][destY]) == -1) {
									return true;
								}

								if (~startX <= ~destX && ~destMaxX <= ~startX && startY - size == destY && ~(2883842 & flags[startX][destMaxY]) == -1) {
									return true;
								}
							} else if (~rotation == -4) {
								if (startX >= destX && ~destMaxX <= ~startX && destY == startY - size) {
									return true;
								}

								if (startX + -size == destX && ~startY <= ~destY && destMaxY >= startY && ~(flags[destMaxX][startY] & 2883848) == -1) {
									return true;
								}

								if (~destX == ~(1 + startX) && ~startY <= ~destY && ~startY >= ~destMaxY && (2883968 & flags[destX][startY]) == 0) {
									return true;
								}
							}
						} else {
							if (~startX <= ~destX && startX <= destMaxX && ~destY == ~(1 + startY)) {
								return true;
							}

							if (startX + -size == destX && ~startY <= ~destY && ~destMaxY <= ~startY && (2883848 & flags[destMaxX][startY]) == 0) {
								return true;
							}

							if (~destX == ~(1 + startX) && ~startY <= ~destY && ~destMaxY <= ~startY && ~(2883968 & flags[destX][startY]) == -1) {
								return true;
							}
						}
					} else {
						// For rotation 0 the footprint must end just before startX, so destX =
						// startX - size, and its rows must include startY.
						if (-size + startX == destX && ~destY >= ~startY && startY <= destMaxY) {
							return true;
						}

						if (~startX <= ~destX && startX <= destMaxX && 1 + startY == destY && (flags[startX][destY] & 2883872) == 0) {
							return true;
						}

						if (startX >= destX && ~startX >= ~destMaxX && ~(startY + -size) == ~destY && (2883842 & flags[startX][destMaxY]) == 0) {
							return true;
						}
					}
				}

				if (~shape == -3) {
					if (~rotation == -1) {
						if (destX == -size + startX && startY >= destY && destMaxY >= startY) {
							return true;
						}

						if (destX <= startX && ~startX >= ~destMaxX && ~destY == ~(1 + startY)) {
							return true;
						}

						if (startX - -1 == destX && destY <= startY && ~startY >= ~destMaxY && (flags[destX][startY] & 2883968) == 0) {
							return true;
						}

						if (destX <= startX && startX <= destMaxX && destY == startY - size && (2883842 & flags[startX][destMaxY]) == 0) {
							return true;
						}
					} else if (~rotation != -2) {
						if (~rotation != -3) {
							if (rotation == 3) {
								if (startX + -size == destX && ~startY <= ~destY && ~destMaxY <= ~startY) {
									return true;
								}

								if (destX <= startX && startX <= destMaxX && ~destY == ~(1 + startY) && (flags[startX][destY] & 2883872) == 0) {
									return true;
								}

								if (destX == startX + 1 && destY <= startY && destMaxY >= startY && (flags[destX][startY] & 2883968) == 0) {
									return true;
								}

								if (~startX <= ~destX && ~startX >= ~destMaxX && ~destY == ~(-size + startY)) {
									return true;
								}
							}
						} else {
							if (~(startX + -size) == ~destX && destY <= startY && ~startY >= ~destMaxY && ~(flags[destMaxX][startY] & 2883848) == -1) {
								return true;
							}

							if (startX >= destX && destMaxX >= startX && destY == startY - -1 && (flags[startX][destY] & 2883872) == 0) {
								return true;
							}

							if (1 + startX == destX && ~startY <= ~destY && startY <= destMaxY) {
								return true;
							}

							if (destX <= startX && ~startX >= ~destMaxX && -size + startY == destY) {
								return true;
							}
						}
					} else {
						if (startX - size == destX && ~destY >= ~startY && ~destMaxY <= ~startY && (flags[destMaxX][startY] & 2883848) == 0) {
							return true;
						}

						if (destX <= startX && destMaxX >= startX && 1 + startY == destY) {
							return true;
						}

						if (~destX == ~(1 + startX) && ~startY <= ~destY && startY <= destMaxY) {
							return true;
						}

						if (~startX <= ~destX && startX <= destMaxX && destY == -size + startY && (2883842 & flags[startX][destMaxY]) == 0) {
							return true;
						}
					}
				}

				if (shape == 9) {
					if (destX <= startX && ~destMaxX <= ~startX && 1 + startY == destY && (2883872 & flags[startX][destY]) == 0) {
						return true;
					}

					if (~startX <= ~destX && startX <= destMaxX && destY == -size + startY && (flags[startX][destMaxY] & 2883842) == 0) {
						return true;
					}

					if (-size + startX == destX && ~startY <= ~destY && startY <= destMaxY && (flags[destMaxX][startY] & 2883848) == 0) {
						return true;
					}

					if (1 + startX == destX && ~startY <= ~destY && ~startY >= ~destMaxY && (2883968 & flags[destX][startY]) == 0) {
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Adds the occupancy mask over a sizeX by sizeY footprint at (x, y), using the same mask rules
	 * as markRectangle but without rotation. Nothing is written unless apply is true.
	 */
	final void markBlockedArea(int x, boolean solid, boolean blocked, int y, int sizeY, int sizeX, boolean apply) {
		++markAreaCount;
		int mask = 256;
		if (blocked) {
			mask |= 131072;
		}

		if (solid) {
			mask |= 1073741824;
		}

		y -= this.originY;
		x -= this.originX;
		// Tiles outside the grid are skipped, so a footprint hanging over an edge marks only its
		// in-grid part.
		if (apply) {
			for (int i = x; x + sizeX > i; ++i) {
				if (i >= 0 && ~i > ~this.width) {
					for (int j = y; ~(sizeY + y) < ~(j); ++j) {
						// -1 >= ~j is j >= 0 and ~j > ~height is j < height. Salt 66 keeps
						// addFlags' divisor at 85 / 56 = 1.
						if (-1 >= ~j && ~j > ~this.height) {
							this.addFlags((byte) 66, mask, j, i);
						}
					}
				}
			}

		}
	}

	/**
	 * Sets bit 262144 on one tile, but only when v is -1537; any other v leaves the grid as it
	 * was. The first argument is shifted by originY and used as the second index.
	 */
	final void addTileFlag(int x, int v, int y) {
		setFlagCount += 1;
		x -= this.originY;
		y -= this.originX;
		if (v == -1537) {
			this.flags[y][x] = PlayerComposite.bitOr(this.flags[y][x], 262144);
		}
	}

	/**
	 * Reverses addWallFlags for an object at (x, y) of the given type and orientation: each
	 * removeFlags call matches one addFlags call there, with the same tile offset and bits.
	 */
	final void addObjectFlags(int x, int y, byte salt, boolean passThrough, boolean projectile, int type, int orientation) {
		x -= this.originX;
		// Needs (-79 - salt) / 39 to be nonzero. Salt -26 gives -53 / 39 = -1, while salts from
		// -117 to -41 give 0 and throw ArithmeticException.
		int check = 59 / ((-79 - salt) / 39);
		y -= this.originY;
		++addObjectFlagCount;
		// removeFlags takes (flags, x, unused, y) and writes flags[y][x], so these calls pass y
		// then x to clear flags[x][y].
		if (type == 0) {
			if (orientation == 0) {
				this.removeFlags(128, y, -115, x);
				this.removeFlags(8, y, -125, -1 + x);
			}

			if (~orientation == -2) {
				this.removeFlags(2, y, -111, x);
				this.removeFlags(32, y - -1, -128, x);
			}

			if (orientation == 2) {
				this.removeFlags(8, y, -104, x);
				this.removeFlags(128, y, -115, x + 1);
			}

			if (~orientation == -4) {
				this.removeFlags(32, y, -109, x);
				this.removeFlags(2, y + -1, -115, x);
			}
		}

		if (~type == -2 || ~type == -4) {
			if (~orientation == -1) {
				this.removeFlags(1, y, -120, x);
				this.removeFlags(16, y + 1, -116, x + -1);
			}

			if (orientation == 1) {
				this.removeFlags(4, y, -126, x);
				this.removeFlags(64, y + 1, -108, x + 1);
			}

			if (~orientation == -3) {
				this.removeFlags(16, y, -110, x);
				this.removeFlags(1, -1 + y, -116, x + 1);
			}

			if (orientation == 3) {
				this.removeFlags(64, y, -122, x);
				this.removeFlags(4, y + -1, -114, x + -1);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.removeFlags(130, y, -128, x);
				this.removeFlags(8, y, -124, -1 + x);
				this.removeFlags(32, 1 + y, -107, x);
			}

			if (orientation == 1) {
				this.removeFlags(10, y, -128, x);
				this.removeFlags(32, y + 1, -112, x);
				this.removeFlags(128, y, -109, 1 + x);
			}

			if (~orientation == -3) {
				this.removeFlags(40, y, -122, x);
				this.removeFlags(128, y, -117, 1 + x);
				this.removeFlags(2, y + -1, -119, x);
			}

			if (~orientation == -4) {
				this.removeFlags(160, y, -119, x);
				this.removeFlags(2, -1 + y, -127, x);
				this.removeFlags(8, y, -108, x + -1);
			}
		}

		// The projectile and passThrough families are removed only when their flag is true, so
		// callers must pass the values used when the object was added, or stray bits stay in the
		// grid.
		if (projectile) {
			if (~type == -1) {
				if (~orientation == -1) {
					this.removeFlags(65536, y, -105, x);
					this.removeFlags(4096, y, -127, x + -1);
				}

				if (orientation == 1) {
					this.removeFlags(1024, y, -124, x);
					this.removeFlags(16384, y - -1, -118, x);
				}

				if (orientation == 2) {
					this.removeFlags(4096, y, -120, x);
					this.removeFlags(65536, y, -126, 1 + x);
				}

				if (~orientation == -4) {
					this.removeFlags(16384, y, -121, x);
					this.removeFlags(1024, y + -1, -128, x);
				}
			}

			if (~type == -2 || ~type == -4) {
				if (orientation == 0) {
					this.removeFlags(512, y, -119, x);
					this.removeFlags(8192, y + 1, -112, -1 + x);
				}

				if (~orientation == -2) {
					this.removeFlags(2048, y, -113, x);
					this.removeFlags(32768, y - (-1), -104, 1 + x);
				}

				if (orientation == 2) {
					this.removeFlags(8192, y, -117, x);
					this.removeFlags(512, y + -1, -117, 1 + x);
				}

				if (~orientation == -4) {
					this.removeFlags(32768, y, -115, x);
					this.removeFlags(2048, y + -1, -116, -1 + x);
				}
			}

			if (~type == -3) {
				if (orientation == 0) {
					this.removeFlags(66560, y, -121, x);
					this.removeFlags(4096, y, -112, -1 + x);
					this.removeFlags(16384, y + 1, -121, x);
				}

				if (orientation == 1) {
					this.removeFlags(5120, y, -108, x);
					this.removeFlags(16384, 1 + y, -112, x);
					this.removeFlags(65536, y, -127, 1 + x);
				}

				if (~orientation == -3) {
					this.removeFlags(20480, y, -107, x);
					this.removeFlags(65536, y, -111, x + 1);
					this.removeFlags(1024, -1 + y, -123, x);
				}

				if (~orientation == -4) {
					this.removeFlags(81920, y, -123, x);
					this.removeFlags(1024, y + -1, -124, x);
					this.removeFlags(4096, y, -111, x + -1);
				}
			}
		}

		if (passThrough) {
			if (~type == -1) {
				if (~orientation == -1) {
					this.removeFlags(536870912, y, -124, x);
					this.removeFlags(33554432, y, -121, -1 + x);
				}

				if (orientation == 1) {
					this.removeFlags(8388608, y, -112, x);
					this.removeFlags(134217728, 1 + y, -112, x);
				}

				if (~orientation == -3) {
					this.removeFlags(33554432, y, -122, x);
					this.removeFlags(536870912, y, -110, 1 + x);
				}

				if (orientation == 3) {
					this.removeFlags(134217728, y, -104, x);
					this.removeFlags(8388608, -1 + y, -117, x);
				}
			}

			if (type == 1 || ~type == -4) {
				if (orientation == 0) {
					this.removeFlags(4194304, y, -111, x);
					this.removeFlags(67108864, y + 1, -127, x + -1);
				}

				if (orientation == 1) {
					this.removeFlags(16777216, y, -122, x);
					this.removeFlags(268435456, 1 + y, -128, 1 + x);
				}

				if (orientation == 2) {
					this.removeFlags(67108864, y, -128, x);
					this.removeFlags(4194304, y + -1, -118, x + 1);
				}

				if (orientation == 3) {
					this.removeFlags(268435456, y, -104, x);
					this.removeFlags(16777216, y + -1, -113, -1 + x);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.removeFlags(545259520, y, -109, x);
					this.removeFlags(33554432, y, -113, x + -1);
					this.removeFlags(134217728, 1 + y, -112, x);
				}

				if (orientation == 1) {
					this.removeFlags(41943040, y, -123, x);
					this.removeFlags(134217728, y + 1, -124, x);
					this.removeFlags(536870912, y, -118, x - -1);
				}

				if (~orientation == -3) {
					this.removeFlags(167772160, y, -127, x);
					this.removeFlags(536870912, y, -113, 1 + x);
					this.removeFlags(8388608, y + -1, -118, x);
				}

				if (orientation == 3) {
					this.removeFlags(671088640, y, -111, x);
					this.removeFlags(8388608, y + -1, -126, x);
					this.removeFlags(33554432, y, -115, x + -1);
				}
			}
		}

	}

	/**
	 * Decides whether a mover at (currentX, currentZ) touches the rectangular destination
	 * footprint. Larger movers go to OverlayDefinition.isLineClear and then isPathBlockedSide;
	 * size 1 is handled here through the edge-adjacency tests below. Each set bit of blockMask
	 * closes one side of the destination to approach.
	 */
	final boolean canReachDestination(int sizeX, int size, int destinationX, int sizeZ, int blockMask, int destinationZ, int currentZ, int unused, int currentX) {
		++blockCheckCount;
		// isPathBlockedSide is asked only after isLineClear returns false, with 32 as its required
		// check value and size passed for both its lengths.
		if (size > 1) {
			if (OverlayDefinition.isLineClear(destinationX, currentX, size, -65535, destinationZ, sizeX, size, sizeZ, currentZ)) {
				return true;
			}

			return this.isPathBlockedSide(32, sizeX, sizeZ, size, blockMask, size, destinationZ, destinationX, currentZ, currentX);
		} else {
			// Inclusive end of the destination. For example, destinationX 10 with sizeX 2 gives
			// endX 11, and destinationZ 20 with sizeZ 2 gives endZ 21.
			int endX = destinationX - -sizeX - 1;
			int endZ = -1 + destinationZ + sizeZ;
			if (unused != 256) {
				this.originY = -69;
			}

			if (destinationX <= currentX && ~endX <= ~currentX && destinationZ <= currentZ && ~currentZ >= ~endZ) {
				return true;
			} else if (~(destinationX + -1) == ~currentX && currentZ >= destinationZ && ~currentZ >= ~endZ && ((this.flags[-this.originX + currentX][currentZ + -this.originY] & 8) == 0 && (blockMask & 8) == 0)) {
				return true;
			} else if (currentX == endX + 1 && currentZ >= destinationZ && currentZ <= endZ && ~(128 & this.flags[currentX + -this.originX][currentZ + -this.originY]) == -1 && 2 != (2 & blockMask)) {
				return true;
			} else if (-1 + destinationZ == currentZ && ~destinationX >= ~currentX && currentX <= endX && ~(this.flags[-this.originX + currentX][-this.originY + currentZ] & 2) == -1 && ~(blockMask & 4) == -1) {
				return true;
			} else if (currentZ == endZ + 1 && ~destinationX >= ~currentX && currentX <= endX && ~(32 & this.flags[currentX + -this.originX][currentZ + -this.originY]) == -1 && ~(blockMask & 1) == -1) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Checks whether the rectangle at x and z with sides length and width shares an edge with the
	 * other rectangle. It scans the overlap of that shared edge and returns true at the first tile
	 * whose wall bit is clear. Only the first matching edge is tried.
	 */
	final boolean isPathBlockedSide(int check, int width, int length, int otherLength, int blockMask, int otherWidth, int x, int z, int otherX, int otherZ) {
		++sideCheckCount;
		int otherMaxZ = otherZ + otherWidth;
		// Any check value but 32 returns false before any array read.
		if (check != 32) {
			return false;
		} else {
			int otherMaxX = otherX + otherLength;
			int maxZ = width + z;
			int maxX = x + length;
			// Top edge touches: the scan runs from max(x, otherX) up to, but not including,
			// min(maxX, otherMaxX), reading bit 8 on the last row of this rectangle.
			if (~maxZ == ~otherZ && ~(blockMask & 2) == -1) {
				int end = maxX <= otherMaxX ? maxX : otherMaxX;

				// For example, x 5 with length 3 gives maxX 8, and otherX 6 with otherLength 4
				// gives 10, so i takes 6 and 7. An empty overlap returns false.
				for (int i = ~x > ~otherX ? otherX : x; ~i > ~end; ++i) {
					if ((8 & this.flags[maxZ - 1 + -this.originX][-this.originY + i]) == 0) {
						return true;
					}
				}

				return false;
			} else if (~otherMaxZ == ~z && ~(blockMask & 8) == -1) {
				int end = ~maxX < ~otherMaxX ? otherMaxX : maxX;

				for (int i = ~x > ~otherX ? otherX : x; ~end < ~i; ++i) {
					if ((128 & this.flags[z + -this.originX][-this.originY + i]) == 0) {
						return true;
					}
				}

				return false;
			} else if (~maxX == ~otherX && (1 & blockMask) == 0) {
				int end = otherMaxZ >= maxZ ? maxZ : otherMaxZ;

				for (int i = z < otherZ ? otherZ : z; ~end < ~i; ++i) {
					if (~(this.flags[i + -this.originX][-1 + (maxX + -this.originY)] & 2) == -1) {
						return true;
					}
				}

				return false;
			} else if (~otherMaxX == ~x && ~(4 & blockMask) == -1) {
				int end = ~maxZ >= ~otherMaxZ ? maxZ : otherMaxZ;

				for (int i = ~z <= ~otherZ ? z : otherZ; end > i; ++i) {
					if (~(32 & this.flags[-this.originX + i][-this.originY + x]) == -1) {
						return true;
					}
				}

				return false;
			} else {
				return false;
			}
		}
	}

	/**
	 * Clears the bit that addTileFlag sets, but only when unused is -17953; any other value just
	 * counts the call. The flags parameter carries the second coordinate, not a mask.
	 */
	final void clearBlockFlags(int flags, int x, int unused) {
		++clearBlockFlagCount;
		if (unused == -17953) {
			x -= this.originX;
			flags -= this.originY;
			// -262145 is ~262144, so only that one bit is cleared.
			this.flags[x][flags] = Cache.bitAnd(this.flags[x][flags], -262145);
		}
	}
}
