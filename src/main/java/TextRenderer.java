/*
 * Draws strings with bitmap fonts in two passes. The first pass sums glyph widths to place the
 * text against its anchor. The second pass clips the Graphics to one glyph cell at a time and
 * draws the whole font image, shifted so that glyph lands inside the clip. A character's row in
 * map picks the image row and its column picks the glyphRect column range. Characters absent from
 * map take no space and draw nothing, and the caller's clip is saved first and restored last.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
  // Draws text from a bitmap font whose glyph rows are GameConstants.glyphCellHeight pixels tall.
  public static void drawText(Graphics g, int x, int y, int anchor, Image im, String s, int[][] glyphRect, char[][] map, int spaceWidth) {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    // Each glyph is measured with the one-pixel gap that follows it when drawn, and the last
    // glyph's gap lies past the text, so the sum starts at -1.
    int totalWidth = -1;

    int i, mapy = -1, mapx = -1;
    // First pass: measure the text width so the anchor can be applied.
    for (i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      mapx = -1;
      // 32 is a space, which adds spaceWidth with no extra gap. 10 is a newline, which adds no
      // width, so multi-line text is anchored on the sum of all its lines.
      if (c == 32) {
        totalWidth += spaceWidth;
      } else if (c != 10) {
        for (mapy = 0; mapy < map.length; ++mapy) {
          for (int mx = 0; mx < map[mapy].length; ++mx) {
            if (map[mapy][mx] == c) {
              mapx = mx;
              break;
            }
          }

          if (mapx != -1) {
            break;
          }
        }

        if (mapx != -1) {
          int width = glyphRect[mapx][1] - glyphRect[mapx][0];
          totalWidth += width + 1;
        }
      }
    }

    // With 9-pixel glyphs, "12" measures -1 + 10 + 10 = 19, so RIGHT anchoring at x 59 starts at
    // 40, fills columns 40 to 48 and 50 to 58, and stops one pixel short of x. Anchors are
    // compared with ==, so a combined value such as TOP | RIGHT lays out from x as the left edge.
    int letterX = x;
    int letterY = y;
    if (anchor == Graphics.HCENTER) {
      letterX = x - (totalWidth >> 1);
    } else if (anchor == Graphics.RIGHT) {
      letterX = x - totalWidth;
    }
    int lineStartX = letterX;

    for (i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      mapx = -1;
      if (c == 32) {
        letterX += spaceWidth;
      } else if (c == 10) {
        // A newline moves down the full image height plus one pixel rather than one glyph row, and
        // it returns to the anchored start of the first line.
        letterY += im.getHeight() + 1;
        letterX = lineStartX;
      } else {
        for (int my = 0; my < map.length; ++my) {
          for (int mx = 0; mx < map[my].length; ++mx) {
            if (map[my][mx] == c) {
              mapx = mx;
              mapy = my;
              break;
            }
          }

          if (mapx != -1) {
            break;
          }
        }

        if (mapx != -1) {
          int startX = glyphRect[mapx][0];
          int endX = glyphRect[mapx][1];
          int startY = mapy * GameConstants.glyphCellHeight;
          // Fonts with more than three glyph columns get a one-row clip, while smaller tables clip
          // to the whole image height.
          if (glyphRect.length > 3) {
            g.setClip(letterX, letterY, endX - startX, GameConstants.glyphCellHeight);
          } else {
            g.setClip(letterX, letterY, endX - startX, im.getHeight());
          }

          // For the glyph at map row 1, column 2, startX is 18 and startY is 14, so the image is
          // drawn at (letterX - 18, letterY - 14).
          g.drawImage(im, letterX - startX, letterY - startY, 0);
          letterX += endX - startX + 1;
        }
      }
    }

    g.setClip(clipX, clipY, clipW, clipH);
  }

  // Same as drawText, but the glyph rows of the font image are 9 pixels tall.
  public static void drawNumberText(Graphics g, int x, int y, int anchor, Image im, String s, int[][] glyphRect, char[][] map, int spaceWidth) {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    int totalWidth = -1;

    int i, mapx, mapy;
    for (i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      mapx = -1;
      if (c == 32) {
        totalWidth += spaceWidth;
      } else if (c != 10) {
        for (mapy = 0; mapy < map.length; ++mapy) {
          for (int mx = 0; mx < map[mapy].length; ++mx) {
            if (map[mapy][mx] == c) {
              mapx = mx;
              break;
            }
          }

          if (mapx != -1) {
            break;
          }
        }

        if (mapx != -1) {
          totalWidth += glyphRect[mapx][1] - glyphRect[mapx][0] + 1;
        }
      }
    }

    int letterX = x;
    int letterY = y;
    if (anchor == Graphics.HCENTER) {
      letterX = x - (totalWidth >> 1);
    } else if (anchor == Graphics.RIGHT) {
      letterX = x - totalWidth;
    }
    int lineStartX = letterX;

    for (i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      mapx = -1;
      if (c == 32) {
        letterX += spaceWidth;
      } else if (c == 10) {
        letterY += im.getHeight() + 1;
        letterX = lineStartX;
      } else {
        int glyphRow = -1;
        for (mapy = 0; mapy < map.length; ++mapy) {
          for (int mx = 0; mx < map[mapy].length; ++mx) {
            if (map[mapy][mx] == c) {
              mapx = mx;
              glyphRow = mapy;
              break;
            }
          }

          if (mapx != -1) {
            break;
          }
        }

        if (mapx != -1) {
          // The lookup is the same as in drawText but with a 9-pixel row pitch, so map row 1,
          // column 2 draws the image at (letterX - 18, letterY - 9).
          int startY = glyphRow * 9;
          if (glyphRect.length > 3) {
            g.setClip(letterX, letterY, glyphRect[mapx][1] - glyphRect[mapx][0], 9);
          } else {
            g.setClip(letterX, letterY, glyphRect[mapx][1] - glyphRect[mapx][0], im.getHeight());
          }

          g.drawImage(im, letterX - glyphRect[mapx][0], letterY - startY, 0);
          letterX += glyphRect[mapx][1] - glyphRect[mapx][0] + 1;
        }
      }
    }

    g.setClip(clipX, clipY, clipW, clipH);
  }
}
