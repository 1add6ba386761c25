package o;

import java.util.Arrays;

/**
 * A width-by-height grid of bytes, all -1 at first, that is filled with single bits taken from
 * characters of a text. setSurrounding writes the eight bits of one character into a block of
 * eight cells ending at (row, col), most significant bit first. setCell moves negative coordinates
 * to the opposite edge.
 */
public final class ByteGrid {
   private final CharSequence text;
   public final byte[] cells;
   public final int height;
   public final int width;

   public ByteGrid(CharSequence text, int width, int height) {
      this.text = text;
      this.width = width;
      this.height = height;
      this.cells = new byte[width * height];
      Arrays.fill(this.cells, (byte)-1);
   }

   public final void setCell(int row, int col, int charIndex, int bit) {
      int adjustedRow = row;
      int adjustedCol = col;
      // Positions outside the grid wrap around to the opposite edge
      if(row < 0) {
         adjustedRow = this.height + row;
         // A negative row also shifts the column by 4 - (height + 4) % 8; for height 10 that is 4
         // - 6 = -2.
         adjustedCol = (4 - (this.height + 4) % 8) + col;
      }

      col = adjustedCol;
      row = adjustedRow;
      if(adjustedCol < 0) {
         col = this.width + adjustedCol;
         // The same adjustment applies with the roles swapped; for width 21 the row shifts by 4 -
         // 25 % 8 = 3.
         row = (4 - (this.width + 4) % 8) + adjustedRow;
      }

      byte value;
      // bit 1 tests mask 1 << 7 (128) and bit 8 tests mask 1 << 0 (1), so bits are read from high
      // to low.
      if((this.text.charAt(charIndex) & 1 << 8 - bit) != 0) {
         value = 1;
      } else {
         value = 0;
      }

      // Cells are stored row-major, so (row, col) sits at index width * row + col.
      this.cells[this.width * row + col] = value;
   }

   public final void setSurrounding(int row, int col, int charIndex) {
      this.setCell(row - 2, col - 2, charIndex, 1);
      this.setCell(row - 2, col - 1, charIndex, 2);
      this.setCell(row - 1, col - 2, charIndex, 3);
      this.setCell(row - 1, col - 1, charIndex, 4);
      this.setCell(row - 1, col, charIndex, 5);
      this.setCell(row, col - 2, charIndex, 6);
      this.setCell(row, col - 1, charIndex, 7);
      this.setCell(row, col, charIndex, 8);
   }
}
