/**
 * Holds one song as standard MIDI bytes and, on demand, a table of which notes each program uses.
 * load fetches the packed file, and the private constructor expands it into data: a MIDI header
 * followed by one track chunk per track. buildNoteMap reads data back through a TrackReader, event
 * by event across the tracks, and fills table with a 128-entry flag array per program value. It
 * does nothing while table is set, so clearNoteCache must run before a rebuild.
 */
final class MidiSong extends Resource {
   TrigTable table;
   byte[] data;
   static final MidiSong load(FileSystem fileSystem, int fileId, int i) {
      byte[] bytes = fileSystem.getFile(fileId, -18047, i);
      // A missing file gives null rather than an empty song.
      if(bytes == null) {
         return null;
      } else {
         return new MidiSong(new Streams(bytes));
      }
   }

   final void clearNoteCache() {
      table = null;
   }

   // Records, per program, which notes the song plays.
   final void buildNoteMap() {
      if(table == null) {
         table = new TrigTable(16);
         int[] bankValues = new int[16];
         int[] presetValues = new int[16];
         // Channel 9 starts at bank 128 and program value 128, so until a bank controller or
         // program change arrives there, its notes land under keys of 128 and up rather than under
         // those of channels still on bank 0.
         presetValues[9] = 128;
         bankValues[9] = 128;
         TrackReader trackReader = new TrackReader(data);
         int trackCount = trackReader.getTrackCount();

         int trackIndex;
         // Steps each track past its first delay and saves that position, so every track starts at
         // its first event.
         for(trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
            trackReader.restoreTrackPosition(trackIndex);
            trackReader.advanceDelay(trackIndex);
            trackReader.saveTrackPosition(trackIndex);
         }

         while(true) {
            trackIndex = trackReader.nextTrackIndex();
            int startPosition = trackReader.trackPositions[trackIndex];

            while(trackReader.trackPositions[trackIndex] == startPosition) {
               trackReader.restoreTrackPosition(trackIndex);
               int event = trackReader.readEvent(trackIndex);
               // An event value of 1 ends a track: the track is closed and saved, and the method
               // returns only once isEnded is true; otherwise it goes on to another track.
               if(event == 1) {
                  trackReader.invalidate();
                  trackReader.saveTrackPosition(trackIndex);
                  if(!trackReader.isEnded()) {
                     break;
                  }
                  return;
               }

               // The event packs the status byte in bits 0-7, the first data byte in bits 8-15 and
               // the second in bits 16-23; the status's high nibble picks the message type and its
               // low nibble the channel.
               int status = event & 240;
               int channel;
               int controller;
               int value;
               // Control change: controller 0 sets bits 14-20 of the channel's bank value and
               // controller 32 sets bits 7-13, each clearing its seven bits first. E.g. controller
               // 0 with 2, then controller 32 with 1, gives 32768 + 128 = 32896.
               if(status == 176) {
                  channel = event & 15;
                  controller = event >> 8 & 127;
                  value = event >> 16 & 127;
                  if(controller == 0) {
                     bankValues[channel] = (bankValues[channel] & -2080769) + (value << 14);
                  }

                  if(controller == 32) {
                     bankValues[channel] = (bankValues[channel] & -16257) + (value << 7);
                  }
               }

               int preset;
               // Program change: the channel's program value becomes preset plus bank value, e.g.
               // preset 5 on bank 32896 gives 32901.
               if(status == 192) {
                  channel = event & 15;
                  preset = event >> 8 & 127;
                  presetValues[channel] = preset + bankValues[channel];
               }

               // Note on with a velocity above zero marks the note in that program's 128-byte
               // array, creating the array the first time the program appears; velocity 0 is
               // skipped, as MIDI treats it as a note off.
               if(status == 144) {
                  channel = event & 15;
                  preset = event >> 8 & 127;
                  controller = event >> 16 & 127;
                  if(controller > 0) {
                     value = presetValues[channel];
                     ByteArrayNode entry = (ByteArrayNode)table.get(86, value);
                     if(entry == null) {
                        entry = new ByteArrayNode(new byte[128]);
                        table.put(4070, value, entry);
                     }

                     entry.data[preset] = 1;
                  }
               }

               trackReader.advanceDelay(trackIndex);
               trackReader.saveTrackPosition(trackIndex);
            }
         }
      }
   }

   // Rebuilds a standard MIDI file from the packed, column-split song format.
   private MidiSong(Streams stream) {
      // The last three bytes hold the track count (one byte) and the time division (two bytes).
      stream.position = stream.data.length - 3;
      int trackCount = stream.readUByte((byte)64);
      int division = stream.readUShort((byte)76);
      // Output size starts at 14 for the header chunk, plus 10 per track for the MTrk tag, its
      // four length bytes and the 2F 00 of each end-of-track event.
      int outputLength = 14 + trackCount * 10;
      stream.position = 0;
      int metaCount = 0;
      int kind2Count = 0;
      int kind0Count = 0;
      int kind1Count = 0;
      int kind3Count = 0;
      int kind4Count = 0;
      int kind5Count = 0;
      int kind6Count = 0;

      // First pass: walks the event-kind bytes, one per event, counting each kind and each status
      // byte the writer will emit; byte 7 ends a track, and after trackCount such ends position
      // rests on the first delta time.
      label389:
      for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
         int lastKind = -1;

         while(true) {
            int eventByte;
            while(true) {
               eventByte = stream.readUByte((byte)64);
               // A status byte is counted whenever the byte differs from the previous kind nibble;
               // the write loop uses the same test, so the sizes match. E.g. after 0x00, a 0x10
               // still counts, since 16 differs from kind 0.
               if(eventByte != lastKind) {
                  ++outputLength;
               }

               lastKind = eventByte & 15;
               if(eventByte == 7) {
                  continue label389;
               }

               // Byte 23 is a tempo event with no kind of its own; any other byte whose low nibble
               // is above 6 throws.
               if(eventByte != 23) {
                  break;
               }

               ++metaCount;
            }

            if(lastKind == 0) {
               ++kind0Count;
            } else if(lastKind == 1) {
               ++kind1Count;
            } else if(lastKind == 2) {
               ++kind2Count;
            } else if(lastKind == 3) {
               ++kind3Count;
            } else if(lastKind == 4) {
               ++kind4Count;
            } else if(lastKind == 5) {
               ++kind5Count;
            } else {
               if(lastKind != 6) {
                  throw new RuntimeException();
               }

               ++kind6Count;
            }
         }
      }

      // Each tempo event adds five bytes (51, 03 and three data bytes); kinds 0, 1, 2, 3 and 5 add
      // two data bytes each, and kinds 4 and 6 add one.
      outputLength += 5 * metaCount;
      outputLength += 2 * (kind0Count + kind1Count + kind2Count + kind3Count + kind5Count);
      outputLength += kind4Count + kind6Count;
      int startPosition = stream.position;
      // There is one delta time per event, each track's end included, so the whole delta section
      // is skipped and its byte length is added to the output size.
      int totalEvents = trackCount + metaCount + kind2Count + kind0Count + kind1Count + kind3Count + kind4Count + kind5Count + kind6Count;

      for(int eventIndex = 0; eventIndex < totalEvents; ++eventIndex) {
         stream.readVarInt(true);
      }

      outputLength += stream.position - startPosition;
      int controllerDeltaPos = stream.position;
      int ctrl1Count = 0;
      int ctrl33Count = 0;
      int ctrl7Count = 0;
      int ctrl39Count = 0;
      int ctrl10Count = 0;
      int ctrl42Count = 0;
      int ctrl99Count = 0;
      int ctrl98Count = 0;
      int ctrl101Count = 0;
      int ctrl100Count = 0;
      int switchCount = 0;
      int otherCtrlCount = 0;
      int controller = 0;

      // Controller numbers are stored as deltas modulo 128, e.g. controller 120 followed by a byte
      // of 10 gives (120 + 10) & 127 = 2. Each controller sorts into a value column; 0 and 32
      // share the kind 6 column with program numbers, and 64, 65, 120, 121 and 123 share one
      // column.
      for(int ctrlEventIndex = 0; ctrlEventIndex < kind2Count; ++ctrlEventIndex) {
         controller = controller + stream.readUByte((byte)64) & 127;
         if(controller != 0 && controller != 32) {
            if(controller == 1) {
               ++ctrl1Count;
            } else if(controller == 33) {
               ++ctrl33Count;
            } else if(controller == 7) {
               ++ctrl7Count;
            } else if(controller == 39) {
               ++ctrl39Count;
            } else if(controller == 10) {
               ++ctrl10Count;
            } else if(controller == 42) {
               ++ctrl42Count;
            } else if(controller == 99) {
               ++ctrl99Count;
            } else if(controller == 98) {
               ++ctrl98Count;
            } else if(controller == 101) {
               ++ctrl101Count;
            } else if(controller == 100) {
               ++ctrl100Count;
            } else if(controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
               ++otherCtrlCount;
            } else {
               ++switchCount;
            }
         } else {
            ++kind6Count;
         }
      }

      // Event kind bytes sit at the start of the data.
      int eventPos = 0;
      // Records where each value column begins, in the order the columns follow each other;
      // position ends after the three-byte tempo records.
      int switchPos = stream.position;
      stream.position += switchCount;
      int kind5Pos = stream.position;
      stream.position += kind5Count;
      int kind4Pos = stream.position;
      stream.position += kind4Count;
      int kind3BPos = stream.position;
      stream.position += kind3Count;
      int ctrl1Pos = stream.position;
      stream.position += ctrl1Count;
      int ctrl7Pos = stream.position;
      stream.position += ctrl7Count;
      int ctrl10Pos = stream.position;
      stream.position += ctrl10Count;
      // A single column of note numbers serves kinds 0, 1 and 5 together.
      int firstDeltaPos = stream.position;
      stream.position += kind0Count + kind1Count + kind5Count;
      int kind0Pos = stream.position;
      stream.position += kind0Count;
      int otherCtrlPos = stream.position;
      stream.position += otherCtrlCount;
      int kind1Pos = stream.position;
      stream.position += kind1Count;
      int ctrl33Pos = stream.position;
      stream.position += ctrl33Count;
      int ctrl39Pos = stream.position;
      stream.position += ctrl39Count;
      int ctrl42Pos = stream.position;
      stream.position += ctrl42Count;
      int kind6Pos = stream.position;
      stream.position += kind6Count;
      // Pitch bend uses two columns: kind3APos for the low seven bits and kind3BPos for the high
      // seven.
      int kind3APos = stream.position;
      stream.position += kind3Count;
      int ctrl99Pos = stream.position;
      stream.position += ctrl99Count;
      int ctrl98Pos = stream.position;
      stream.position += ctrl98Count;
      int ctrl101Pos = stream.position;
      stream.position += ctrl101Count;
      int ctrl100Pos = stream.position;
      stream.position += ctrl100Count;
      int metaPos = stream.position;
      stream.position += metaCount * 3;
      this.data = new byte[outputLength];
      Streams outStream = new Streams(this.data);
      // "MThd" header chunk
      outStream.writeInt(80, 1297377380);
      outStream.writeInt(-115, 6);
      // Format 1 for several tracks, otherwise format 0, then the track count and division.
      outStream.writeShort(trackCount > 1?1:0, -32466);
      outStream.writeShort(trackCount, -32466);
      outStream.writeShort(division, -32466);
      // Second pass: back to the delta times, with controller reset so the controller numbers
      // decode to the same sequence as in the count.
      stream.position = startPosition;
      int channelFlag = 0;
      int accumA = 0;
      int accumB = 0;
      int accumC = 0;
      int pitchAccum = 0;
      int accumD = 0;
      int accumE = 0;
      int[] controllerState = new int[128];
      controller = 0;
      int writtenTrack = 0;

      while(true) {
         label281:
         while(true) {
            if(writtenTrack >= trackCount) {
               return;
            }

            // "MTrk" chunk; its length is filled in once the track ends
            outStream.writeInt(-127, 1297379947);
            outStream.position += 4;
            int trackBodyStart = outStream.position;
            int previousKind = -1;

            while(true) {
               int deltaTicks = stream.readVarInt(true);
               outStream.writeVarInt(deltaTicks, 127);
               // A kind byte equal to the previous kind skips the status byte, which gives MIDI
               // running status.
               int eventByte = stream.data[eventPos++] & 255;
               boolean kindChanged = eventByte != previousKind;
               previousKind = eventByte & 15;
               if(eventByte == 7) {
                  if(kindChanged) {
                     outStream.writeByte(255, 104);
                  }

                  outStream.writeByte(47, 29);
                  outStream.writeByte(0, 20);
                  // The length covers everything from trackBodyStart to here, the 2F 00 included.
                  outStream.writeIntReversed(outStream.position - trackBodyStart, -4);
                  ++writtenTrack;
                  continue label281;
               }

               if(eventByte == 23) {
                  if(kindChanged) {
                     outStream.writeByte(255, 125);
                  }

                  outStream.writeByte(81, 49);
                  outStream.writeByte(3, 107);
                  outStream.writeByte(stream.data[metaPos++], 88);
                  outStream.writeByte(stream.data[metaPos++], 40);
                  outStream.writeByte(stream.data[metaPos++], 58);
               } else {
                  // The high nibble toggles channel bits, e.g. channel 3 and byte 0x50 give
                  // channel 6 and, for kind 0, status 150.
                  channelFlag ^= eventByte >> 4;
                  if(previousKind == 0) {
                     if(kindChanged) {
                        outStream.writeByte(144 + channelFlag, 126);
                     }

                     // Values are signed deltas added to running totals and written as seven bits,
                     // e.g. a note of 60 and a byte of -2 give 58.
                     accumA += stream.data[firstDeltaPos++];
                     accumB += stream.data[kind0Pos++];
                     outStream.writeByte(accumA & 127, 96);
                     outStream.writeByte(accumB & 127, 46);
                  } else if(previousKind == 1) {
                     if(kindChanged) {
                        outStream.writeByte(128 + channelFlag, 52);
                     }

                     accumA += stream.data[firstDeltaPos++];
                     accumC += stream.data[kind1Pos++];
                     outStream.writeByte(accumA & 127, 44);
                     outStream.writeByte(accumC & 127, 85);
                  } else if(previousKind == 2) {
                     if(kindChanged) {
                        outStream.writeByte(176 + channelFlag, 85);
                     }

                     controller = controller + stream.data[controllerDeltaPos++] & 127;
                     outStream.writeByte(controller, 45);
                     int value;
                     if(controller != 0 && controller != 32) {
                        if(controller == 1) {
                           value = stream.data[ctrl1Pos++];
                        } else if(controller == 33) {
                           value = stream.data[ctrl33Pos++];
                        } else if(controller == 7) {
                           value = stream.data[ctrl7Pos++];
                        } else if(controller == 39) {
                           value = stream.data[ctrl39Pos++];
                        } else if(controller == 10) {
                           value = stream.data[ctrl10Pos++];
                        } else if(controller == 42) {
                           value = stream.data[ctrl42Pos++];
                        } else if(controller == 99) {
                           value = stream.data[ctrl99Pos++];
                        } else if(controller == 98) {
                           value = stream.data[ctrl98Pos++];
                        } else if(controller == 101) {
                           value = stream.data[ctrl101Pos++];
                        } else if(controller == 100) {
                           value = stream.data[ctrl100Pos++];
                        } else if(controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
                           value = stream.data[otherCtrlPos++];
                        } else {
                           value = stream.data[switchPos++];
                        }
                     } else {
                        value = stream.data[kind6Pos++];
                     }

                     // Each controller keeps its own running value, so repeated changes to one
                     // controller are stored as small deltas.
                     value += controllerState[controller];
                     controllerState[controller] = value;
                     outStream.writeByte(value & 127, 77);
                  } else if(previousKind == 3) {
                     if(kindChanged) {
                        outStream.writeByte(224 + channelFlag, 110);
                     }

                     // The high column is shifted by seven, so from zero a low delta of 0 and a
                     // high delta of 64 give 8192, written as 0 then 64.
                     pitchAccum += stream.data[kind3APos++];
                     pitchAccum += stream.data[kind3BPos++] << 7;
                     outStream.writeByte(pitchAccum & 127, 119);
                     outStream.writeByte(pitchAccum >> 7 & 127, 111);
                  } else if(previousKind == 4) {
                     if(kindChanged) {
                        outStream.writeByte(208 + channelFlag, 44);
                     }

                     accumD += stream.data[kind4Pos++];
                     outStream.writeByte(accumD & 127, 102);
                  } else if(previousKind == 5) {
                     if(kindChanged) {
                        outStream.writeByte(160 + channelFlag, 106);
                     }

                     accumA += stream.data[firstDeltaPos++];
                     accumE += stream.data[kind5Pos++];
                     outStream.writeByte(accumA & 127, 84);
                     outStream.writeByte(accumE & 127, 119);
                  } else {
                     if(previousKind != 6) {
                        throw new RuntimeException();
                     }

                     if(kindChanged) {
                        outStream.writeByte(192 + channelFlag, 48);
                     }

                     // Program numbers are copied without accumulation.
                     outStream.writeByte(stream.data[kind6Pos++], 62);
                  }
               }
            }
         }
      }
   }
}
