/**
 * Holds the game's static content as public or package-level tables: seven-int rows in the mapN
 * tables, eleven-int rows in the sceneNpcs tables, tagged dialogue lines, item names with a
 * 13-column stat table, and menu, prompt, help and story strings. Related tables line up only by
 * position, so item i has its name, its stat row and its description at the same index in three
 * arrays. Building itemDescriptions is the only computation here: its initializer joins itemNames,
 * itemStatTable and characterNames when the class initializes. That is why those three are
 * declared above it, and why later edits to them never reach the finished strings. The
 * two-dimensional tables above characterNames are final, but that fixes only the reference and not
 * the cells. Every field from characterNames down is public and not final, so any class can
 * reassign it.
 */
public final class GameData {
  /**
   * Each mapN table holds rows of seven ints read by position only. Across all seventeen tables,
   * column 1 is always 0 and column 0 is 1 for map1 through map11 and 2 for map12 through map17.
   * The last column is 2 in a first row and 3 in a second row. Nothing names the columns, so a
   * change to row width or column order has to be matched wherever these rows are read.
   */
  public static final int[][] map1 = {
    {1, 0, 12, 73, 9, 1, 2}
  };

  public static final int[][] map2 = {
    {1, 0, 44, 42, 1, 19, 2}
  };

  /**
   * First of the two-row tables. As in every two-row map here, the final column reads 2 and then 3
   * in row order, so swapping the rows also swaps those values. Columns 2 to 5 differ per row (20,
   * 73, 9, 2 against 44, 34, 1, 26).
   */
  public static final int[][] map3 = {
    {1, 0, 20, 73, 9, 2, 2},
    {1, 0, 44, 34, 1, 26, 3}
  };

  public static final int[][] map4 = {
    {1, 0, 54, 9, 1, 14, 2},
    {1, 0, 29, 47, 1, 35, 3}
  };

  public static final int[][] map5 = {
    {1, 0, 13, 83, 2, 48, 2},
    {1, 0, 40, 54, 1, 43, 3}
  };

  public static final int[][] map6 = {
    {1, 0, 55, 32, 5, 9, 2},
    {1, 0, 13, 52, 5, 10, 3}
  };

  public static final int[][] map7 = {
    {1, 0, 10, 57, 1, 15, 2},
    {1, 0, 23, 24, 1, 23, 3}
  };

  public static final int[][] map8 = {
    {1, 0, 35, 20, 1, 40, 2}
  };

  /**
   * Two rows whose column 4 values (2 and 3) are not the 1, 2, 5 or 9 seen in other maps. They
   * show that column 4 is not held to a fixed set of values across maps.
   */
  public static final int[][] map9 = {
    {1, 0, 22, 19, 2, 13, 2},
    {1, 0, 62, 15, 3, 2, 3}
  };

  public static final int[][] map10 = {
    {1, 0, 41, 65, 1, 31, 2}
  };

  public static final int[][] map11 = {
    {1, 0, 59, 25, 5, 5, 2},
    {1, 0, 18, 53, 5, 6, 3}
  };

  /**
   * From here to map17, every table has a single row with column 0 set to 2 instead of 1, and the
   * final column is always 2.
   */
  public static final int[][] map12 = {
    {2, 0, 27, 19, 1, 10, 2}
  };

  public static final int[][] map13 = {
    {2, 0, 33, 16, 2, 2, 2}
  };

  public static final int[][] map14 = {
    {2, 0, 31, 16, 1, 7, 2}
  };

  public static final int[][] map15 = {
    {2, 0, 33, 16, 1, 21, 2}
  };

  public static final int[][] map16 = {
    {2, 0, 37, 48, 1, 8, 2}
  };

  public static final int[][] map17 = {
    {2, 0, 29, 20, 2, 2, 2}
  };

  /**
   * Package-private, so only classes in the same package can read it. Its single row has eleven
   * ints, the width of the sceneNpcs tables rather than the seven of the mapN tables. Code that
   * walks both kinds of table must not assume one row length.
   */
  static final int[][] weaponCraftRecipes = {
    {7, 2, 196, 168, 160, 168, 60, 40, 8, 0, 2}
  };

  /**
   * Rows of eleven ints. Across all sceneNpcs tables, rows follow a pattern set by column 1. Where
   * it is 2, columns 4 and 5 repeat columns 2 and 3, and columns 8 to 10 are 8, 0, 0. For example,
   * the last row here holds 105, 259 twice. Where it is 1, columns 4 to 8 are zero and column 9 is
   * -16 or 0. The rows here with column 1 set to 4 or 3 follow neither pattern. When adding a row
   * by copying, copy one with the same column 1 value.
   */
  public static final int[][] sceneNpcsMap2 = {
    {1, 4, 64, 63, 50, 63, 50, 20, 8, 8, 0},
    {3, 3, 63, 220, 0, 0, 0, 0, 8, 10, 0},
    {4, 1, 164, 96, 0, 0, 0, 0, 0, -16, 2},
    {9, 2, 105, 259, 105, 259, 69, 19, 8, 0, 0}
  };

  /**
   * Each row is a one-element String array. A text row starts with a bracketed tag, then a
   * slash-delimited segment, then the spoken line. Consecutive rows pair up under the same tag and
   * segment. Rows 0 to 3 hold an empty string, which has no tag to parse, so reading by position
   * has to handle a zero-length line. Rows 4 and 5 form the first pair with text.
   */
  static final String[][] villageDialogue = {
    {""},
    {""},
    {""},
    {""},
    {"[qc]/lvyinvhai/\u90a3\u5154\u5b50\u5f88\u53ef\u7231,\u6211\u5e94\u8be5\u53bb\u7ed9\u4ed6\u6293\u8fc7\u6765."},
    {"[qc]/lvyinvhai/\u6211\u5df2\u7ecf\u597d\u4e45\u6ca1\u51fa\u6751\u770b\u770b\u4e86."},
    {"[xh]/huiyinanzi/\u6211\u7238\u7684\u65a7\u5b50\u88ab\u6211\u5f04\u4e22\u4e86."},
    {"[xh]/huiyinanzi/\u8fd9\u53ef\u600e\u4e48\u529e,\u6211\u7238\u4f1a\u6253\u6b7b\u6211\u7684."}
  };

  /**
   * The two rows with column 1 set to 1 both use -16 in column 9. The two rows with column 1 set
   * to 2 share columns 3, 5, 6 and 7 (188, 188, 32, 170) and differ only in columns 2 and 4, which
   * are 20 in one row and 172 in the other.
   */
  public static final int[][] sceneNpcsMap3 = {
    {12, 1, 144, 68, 0, 0, 0, 0, 0, -16, 2},
    {12, 1, 48, 136, 0, 0, 0, 0, 0, -16, 2},
    {11, 2, 20, 188, 20, 188, 32, 170, 8, 0, 0},
    {11, 2, 172, 188, 172, 188, 32, 170, 8, 0, 0}
  };

  /**
   * These rows carry only a bracketed tag followed directly by the text, with no slash-delimited
   * segment. Splitting on '/' would find no second part here, unlike villageDialogue. Four tags
   * each cover two consecutive rows.
   */
  static final String[][] blacksmithDialogue = {
    {"[dtj]\u5e08\u7236\u6700\u8fd1\u597d\u50cf\u5fc3\u60c5\u4e0d\u592a\u597d\uff0c\u4e0d\u600e\u9ebd\u7231\u5f00\u73a9\u7b11\u4e86\u3002"},
    {"[dtj]\u4ee5\u524d\u5e08\u7236\u603b\u662f\u8bf4\u7b11\u8bdd\u7ed9\u6211\u4eec\u8bf4\uff0c\u6700\u8fd1\u90fd\u6ca1\u600e\u9ebd\u542c\u8fc7\u4e86\u3002"},
    {"[dty]\u5927\u5e08\u5144\u5c31\u662f\u8111\u888b\u6709\u4e9b\u6728\uff0c\u4eba\u8fd8\u662f\u4e0d\u9519\u7684\u3002"},
    {"[dty]\u5927\u5e08\u5144\u7684\u79c0\u9017\u662f\u4f17\u4eba\u7686\u77e5\u7684\u4e86\uff0c\u4e0d\u5bf9\uff01\u597d\u50cf\u4ed6\u81ea\u5df1\u4e0d\u8fd9\u9ebd\u89c9\u5f97\u3002"},
    {"[dtb]\u626b\u5730\uff0c\u6bcf\u5929\u90fd\u8981\u626b\u5730\uff0c\u8fd9\u5c31\u662f\u5e95\u5c42\u9053\u7ae5\u7684\u751f\u6d3b\u3002"},
    {"[dtb]\u518d\u8fc7\u51e0\u5929\u6211\u5c31\u53ef\u4ee5\u5b66\u9053\u6cd5\u4e86\uff0c\u54c8\u54c8\uff0c\u5230\u65f6\u5019\u5c31\u4e0d\u7528\u518d\u626b\u5730\u4e86\uff01"},
    {"[dtd]\u6700\u8fd1\u98ce\u597d\u5927\u554a\uff0c\u624d\u626b\u5b8c\u6ca1\u591a\u4e45\u7684\u5730\u4e00\u4f1a\u5c31\u810f\u4e86\uff01"},
    {"[dtd]\u6bcf\u5929\u8d77\u6765\u5c31\u662f\u626b\u5730\uff0c\u4e00\u76f4\u626b\u5230\u7761\u89c9\uff0c\u771f\u76fc\u7740\u8d76\u7d27\u80fd\u5b66\u4e0a\u9053\u672f\u554a\u3002"}
  };

  /**
   * The initializer {{}} makes an outer array of length 1 that holds an int array of length 0. So
   * tradeItemRecipes.length is 1, but tradeItemRecipes[0][0] throws
   * ArrayIndexOutOfBoundsException. Loops have to bound on the inner length.
   */
  static final int[][] tradeItemRecipes = {{}};

  /**
   * Same shape as tradeItemRecipes, but for strings: one row with zero entries. This differs from
   * the empty rows of villageDialogue, each of which holds one empty string and so has length 1.
   */
  static final String[][] emptyDialogue = {{}};

  /**
   * A single row with column 1 set to 1. Its column 9 is 0, not -16, which is one of the rows
   * showing that column 9 varies within that pattern.
   */
  public static final int[][] sceneNpcsMap5 = {
    {2, 1, 152, 328, 0, 0, 0, 0, 0, 0, 2}
  };

  /**
   * Two rows sharing one tag and segment, in the same paired layout as villageDialogue.
   */
  static final String[][] mapHintDialogue = {
    {"[lh]/lh1/\u4f60\u4eec\u8981\u53bb\u5c31\u5927\u592b\u5417?\u4f60\u4eec\u771f\u52c7\u6562!"},
    {"[lh]/lh1/\u6211\u771f\u662f\u7231\u83ab\u80fd\u52a9,\u6211\u4e00\u4e2a\u600e\u4e48\u6253\u5f97\u8fc7\u90a3\u4e48\u591a\u5c71\u8d3c\u554a"}
  };

  /**
   * Seven rows. The rows with column 1 set to 1 list column 0 as 5, 4, 3, 2, the same descending
   * order used in sceneNpcsMap7. The last row has column 1 set to 5 and, like the rows with column
   * 1 set to 2, repeats columns 2 and 3 (156, 224) in columns 4 and 5. Its column 10 is 2, not 0.
   */
  public static final int[][] sceneNpcsMap6 = {
    {8, 2, 92, 100, 92, 100, 104, 20, 8, 0, 0},
    {7, 2, 56, 184, 56, 184, 48, 96, 8, 0, 0},
    {5, 1, 48, 148, 0, 0, 0, 0, 0, -16, 2},
    {4, 1, 76, 88, 0, 0, 0, 0, 0, -16, 2},
    {3, 1, 224, 272, 0, 0, 0, 0, 0, -16, 2},
    {2, 1, 184, 72, 0, 0, 0, 0, 0, -16, 2},
    {10, 5, 156, 224, 156, 224, 30, 20, 8, 0, 2}
  };

  /**
   * Fourteen rows forming seven two-row pairs, each pair sharing one tag and segment. The pairs at
   * rows 4–5 and 12–13 are empty strings. A tag can occur in more than one table, such as hp here
   * and in townDialogue, so a tag alone does not identify the table it came from.
   */
  static final String[][] mapRoadBlockDialogue = {
    {"[xt]/kanjiannanzi/\u6211\u662f\u5b66\u5f92,\u8001\u677f\u6210\u5929\u53ea\u987e\u505a\u751f\u610f,\u4e5f\u4e0d\u6559\u6211\u600e\u4e48\u6253\u94c1"},
    {"[xt]/kanjiannanzi/\u4ec0\u4e48\u65f6\u5019\u624d\u80fd\u5b66\u5230\u8001\u677f\u7684\u624b\u827a\u81ea\u5df1\u5f00\u4e2a\u5e97\u554a!"},
    {"[hp]/ziyinvhai/\u674e\u5927\u592b\u5df2\u7ecf\u51fa\u53bb\u597d\u51e0\u5929\u4e86,\u90fd\u6025\u6b7b\u6211\u4e86."},
    {"[hp]/ziyinvhai/\u6211\u5988\u75c5\u4e86,\u53ef\u662f\u5927\u592b\u4e0d\u77e5\u9053\u53bb\u54ea\u4e86,\u8fd9\u53ef\u600e\u4e48\u529e\u597d\u554a!"},
    {""},
    {""},
    {"[qe]/lvyinvhai/\u94c1\u5320\u5927\u53d4\u4e5f\u4e0d\u77e5\u9053\u600e\u4e48\u4e86,\u90fd\u597d\u4e45\u6709\u65b0\u4f5c\u54c1\u4e86!"},
    {"[qe]/lvyinvhai/\u94c1\u5320\u5927\u53d4\u7684\u624b\u827a\u5f88\u597d,\u5c31\u662f\u4e0d\u77e5\u9053\u4e3a\u4ec0\u4e48\u6700\u8fd1\u61d2\u60f0\u7684\u5f88."},
    {"[pe]/npcmin/\u6211\u521a\u4e70\u7684\u6817\u5b50\u90fd\u6389\u5230\u6cb3\u91cc\u53bb\u4e86!"},
    {"[pe]/npcmin/\u624d\u5403\u4e86\u4e00\u4e2a\u5c31\u90fd\u6389\u4e0b\u53bb\u4e86,\u6211\u8fd8\u6ca1\u5403\u591f\u90a3"},
    {"[wg]/lh1/\u4f60\u662f\u65b0\u6765\u7684\u5417\uff1f\u6211\u662f\u8fd9\u91cc\u7684\u6728\u5320,\u591a\u6307\u6559\u54c8."},
    {"[wg]/lh1/\u8fdb\u6765\u7684\u65f6\u5019\u770b\u89c1\u90a3\u6247\u95e8\u4e86\u6ca1,\u90a3\u662f\u6211\u505a\u7684\u5389\u5bb3\u5427"},
    {""},
    {""}
  };

  /**
   * Three rows with column 1 set to 2, followed by four rows with column 1 set to 1 whose column 0
   * runs 5, 4, 3, 2. Each row with column 1 set to 2 repeats its columns 2 and 3 in columns 4 and
   * 5, for example 264 and 216 in the third row.
   */
  public static final int[][] sceneNpcsMap7 = {
    {7, 2, 64, 188, 64, 188, 36, 112, 8, 0, 0},
    {8, 2, 112, 152, 112, 152, 144, 16, 8, 0, 0},
    {9, 2, 264, 216, 264, 216, 28, 84, 8, 0, 0},
    {5, 1, 100, 132, 0, 0, 0, 0, 0, -16, 2},
    {4, 1, 40, 152, 0, 0, 0, 0, 0, -16, 2},
    {3, 1, 296, 128, 0, 0, 0, 0, 0, -16, 2},
    {2, 1, 172, 260, 0, 0, 0, 0, 0, -16, 2}
  };

  /**
   * Fourteen rows, seven tag pairs, with no empty entries. Every row has both the bracketed tag
   * and the slash-delimited segment, so this table never yields a zero-length line.
   */
  static final String[][] townDialogue = {
    {"[hp]/ziyinvhai/\u70e6~~~~"},
    {"[hp]/ziyinvhai/\u6700\u8fd1\u8001\u662f\u6709\u4eba\u9001\u60c5\u4e66"},
    {"[liuhai]/kanjiannanzi/\u6211\u662f\u8fd9\u91cc\u552f\u4e00\u7684\u6355\u5feb."},
    {"[liuhai]/kanjiannanzi/\u522b\u6765\u70e6\u6211\u6211\u6b63\u5728\u6267\u884c\u516c\u52a1"},
    {"[lq]/huiyinanzi/\u6700\u8fd1\u9644\u8fd1\u57ce\u91cc\u7684\u9e21\u9e2d\u4ec0\u4e48\u7684\u90fd\u8dd1\u6ca1\u4e86"},
    {"[lq]/huiyinanzi/\u597d\u50cf\u5403\u70e4\u9e2d\u554a,\u53ef\u662f\u73b0\u5728\u90a3\u90fd\u6ca1\u6709\u9e2d\u5b50"},
    {"[sd]/gongzige/\u4eca\u5929\u5929\u6c14\u4e0d\u9519,\u51fa\u6765\u900f\u900f\u6c14"},
    {"[sd]/gongzige/\u8fd9\u6742\u8d27\u94fa\u662f\u6211\u5bb6\u7684,\u4f60\u53ef\u4ee5\u53eb\u6211\u5c11\u4e1c\u5bb6!"},
    {"[xy]/lvyinvhai/\u6700\u8fd1\u7ecf\u5e38\u611f\u89c9\u5934\u75bc,\u662f\u4e0d\u662f\u8981\u51fa\u4ec0\u4e48\u5927\u4e8b\u4e86\uff01"},
    {"[xy]/lvyinvhai/\u6211\u7684\u9884\u6d4b\u662f\u5f88\u51c6\u7684,\u4e0a\u6b21\u5934\u75bc\u6076\u5fc3,\u9694\u5929\u6742\u8d27\u94fa\u7684\u638c\u67dc\u5c31\u6b7b\u4e86."},
    {"[wh]/npcmin/\u6211\u5728\u917f\u9152\u522b\u6765\u6253\u6270\u6211"},
    {"[wh]/npcmin/\u917f\u9152\u4e5f\u662f\u95e8\u5b66\u95ee"},
    {"[wg]/lh1/\u626b\u5730\u626b\u5730"},
    {"[wg]/lh1/\u8ba9\u5f00\u8ba9\u5f00,\u6ca1\u770b\u626b\u5730\u5462\u5417"}
  };

  /**
   * One row. Its column 9 is 0 rather than -16, like sceneNpcsMap5.
   */
  public static final int[][] sceneNpcsMap9 = {
    {6, 1, 168, 92, 0, 0, 0, 0, 0, 0, 2}
  };

  /**
   * Both rows hold the identical string, so either index yields the same text.
   */
  static final String[][] captiveDialogue = {
    {"[sz]/sz1/\u51e0\u4f4d\uff0c\u522b\u5fd8\u4e86\u56de\u6765\u653e\u6211\u554a"},
    {"[sz]/sz1/\u51e0\u4f4d\uff0c\u522b\u5fd8\u4e86\u56de\u6765\u653e\u6211\u554a"}
  };

  /**
   * Two rows with column 1 set to 1 (column 0 is 5 and then 4), then one row with column 1 set to
   * 2 that repeats 88, 212 in columns 4 and 5.
   */
  public static final int[][] sceneNpcsMap11 = {
    {5, 1, 28, 148, 0, 0, 0, 0, 0, -16, 2},
    {4, 1, 236, 176, 0, 0, 0, 0, 0, -16, 2},
    {9, 2, 88, 212, 88, 212, 56, 84, 8, 0, 0}
  };

  /**
   * Tag-only rows like blacksmithDialogue, with no slash segment. There are six rows in three tag
   * pairs.
   */
  static final String[][] villagerDialogue = {
    {"[ydhj]\u6700\u8fd1\u5c71\u91cc\u91ce\u517d\u591a\u7684\u5f88\uff0c\u4e0a\u5c71\u8d70\u8fdc\u8def\u8fd8\u662f\u591a\u5e26\u4e9b\u836f\u7684\u597d\u3002"},
    {"[ydhj]\u6211\u4eec\u8fd9\u91cc\u7684\u836f\u8349\u90fd\u662f\u6211\u548c\u6211\u5e08\u7236\u4e0a\u5c71\u91c7\u7684\uff0c\u529f\u6548\u6ca1\u7684\u8bf4\u3002"},
    {"[cf]\u6211\u5c31\u662f\u4e2a\u519c\u5987\uff0c\u6709\u4ec0\u9ebd\u4e8b\u95ee\u6211\u4eec\u5f53\u5bb6\u7684\u5427\u3002"},
    {"[cf]\u554a\uff0c\u5bf9\u4e86\uff01\u6211\u4eec\u5f53\u5bb6\u7684\u53bb\u6751\u5916\u5e72\u6d3b\u53bb\u4e86\uff0c\u5f97\u597d\u4e45\u624d\u80fd\u56de\u6765\u90a3\u3002"},
    {"[xh]\u542c\u8bf4\u6751\u957f\u662f\u4e2a\u795e\u4ed9\u90a3\uff01"},
    {"[xh]\u4f60\u4e0d\u4fe1\u5417\uff0c\u771f\u7684\u6211\u8fd9\u53ef\u662f\u542c\u90bb\u5c45\u7684\u5927\u5a76\u8bf4\u7684\uff01"}
  };

  /**
   * The rows with column 1 set to 1 use column 0 values 6, 2, 3, which are not in descending order
   * as in sceneNpcsMap6 and sceneNpcsMap7. Order within a table is therefore not tied to column 0.
   */
  public static final int[][] sceneNpcsMap12 = {
    {6, 1, 52, 76, 0, 0, 0, 0, 0, -16, 2},
    {2, 1, 32, 168, 0, 0, 0, 0, 0, -16, 2},
    {3, 1, 228, 236, 0, 0, 0, 0, 0, -16, 2},
    {7, 2, 55, 123, 55, 123, 35, 102, 8, 0, 0}
  };

  /**
   * Eight tag-only rows in four pairs, in the same format as blacksmithDialogue and
   * villagerDialogue.
   */
  static final String[][] marketDialogue = {
    {"[tjxt]\u5e38\u5728\u6c5f\u6e56\u8d70\uff0c\u54ea\u6709\u4e0d\u7ed3\u4ec7\uff0c\u6765\u628a\u597d\u6b66\u5668\u9632\u8eab\u5427\u3002"},
    {"[tjxt]\u60f3\u8981\u6b66\u5668\u5417\uff0c\u5c4b\u91cc\u6709\u7684\u662f\u5341\u91cc\u516b\u6751\u7684\u4eba\u90fd\u4e0a\u6211\u4eec\u8fd9\u91cc\u4e70\u8d27\u3002"},
    {"[lz]\u6211\u8001\u5a46\u8ba9\u6211\u6765\u5e2e\u5979\u770b\u8fd9\u8fd9\u9152\u94fa\uff0c\u5979\u6709\u4e8b\u51fa\u53bb\u4e86\u3002"},
    {"[lz]\u4f30\u8ba1\u6211\u8001\u5a46\u4e00\u65f6\u534a\u4f1a\u56de\u4e0d\u6765\u7684\uff0c\u597d\u50cf\u56de\u5a18\u5bb6\u53bb\u4e86\u3002"},
    {"[sl]\u90fd\u8bf4\u6751\u957f\u662f\u4e2a\u795e\u4ed9\uff0c\u6211\u5c31\u4e0d\u4fe1\u3002"},
    {"[sl]\u8fd9\u6751\u5b50\u5f88\u5c0f\uff0c\u5c31\u8fd9\u9ebd\u51e0\u6237\u4eba\u5bb6\uff0c\u51fa\u4e2a\u4ec0\u9ebd\u4e8b\u7b2c\u4e8c\u5929\u5168\u6751\u5c31\u90fd\u77e5\u9053\u4e86\u3002"},
    {"[he]\u665a\u4e0a\u6211\u76f8\u516c\u7684\u670b\u53cb\u6765\uff0c\u6211\u6b63\u8981\u4e70\u4e9b\u9152\u6765\u62db\u5f85\u4ed6\u4eec\u3002"},
    {"[he]\u8fd9\u5e97\u5bb6\u600e\u9ebd\u5341\u5929\u6709\u516b\u5929\u4e0d\u5356\u9152\uff0c\u4e7e\u8106\u5173\u4e86\u7b97\u4e86\uff01"}
  };

  /**
   * The two rows are identical except for column 3 (96 and 112, which are 16 apart). Their column
   * 10 is 6, while every other row with column 1 set to 1 in these tables has 2 there.
   */
  public static final int[][] sceneNpcsMap15 = {
    {10, 1, 12, 96, 0, 0, 0, 0, 0, 0, 6},
    {10, 1, 12, 112, 0, 0, 0, 0, 0, 0, 6}
  };

  /**
   * Four rows in two tag pairs. The second pair's text is only ASCII periods, eight and then nine,
   * so the two lines differ only in length.
   */
  static final String[][] innDialogue = {
    {"[wl]/wl1/\u5feb\u51fa\u53bb~~\u6211\u4eec\u8981\u4f11\u606f"},
    {"[wl]/wl1/\u6211\u4eec\u8981\u4f11\u606f\u4e86\u8bf7\u4f60\u51fa\u53bb"},
    {"[xz]/smnh1/........"},
    {"[xz]/smnh1/........."}
  };

  /**
   * A single row with column 1 set to 1 and column 9 set to 0, like sceneNpcsMap5 and
   * sceneNpcsMap9.
   */
  public static final int[][] sceneNpcsMap16 = {
    {1, 1, 76, 124, 0, 0, 0, 0, 0, 0, 2}
  };

  /**
   * Two rows under one tag and segment, in the same pair layout as the other slash-format dialogue
   * tables.
   */
  static final String[][] chiefDialogue = {
    {"[cz]/cz1/\u8def\u4e0a\u8981\u5c0f\u5fc3\u554a\uff0c\u6751\u5e84\u5916\u6709\u5f88\u591a\u91ce\u517d"},
    {"[cz]/cz1/\u4f60\u4eec\u4e0d\u5982\u5728\u6751\u5b50\u591a\u4f11\u606f\u4e0b\uff0c\u518d\u51fa\u53d1"}
  };

  /**
   * Column 1 is 5 here, as in the last row of sceneNpcsMap6. Unlike that row, columns 4 to 7 are
   * zero rather than a copy of columns 2 and 3. Column 1 alone therefore does not fix the shape of
   * the row.
   */
  public static final int[][] sceneNpcsMap18 = {
    {10, 5, 120, 80, 0, 0, 0, 0, 8, 0, 2}
  };

  /**
   * Two rows under one tag and segment; this is the last of the dialogue tables.
   */
  static final String[][] clinicDialogue = {
    {"[nz]/nz1/\u4e00\u822c\u7684\u5c0f\u75c5\u6211\u5c31\u53ef\u4ee5\u7ed9\u4f60\u6cbb~~~"},
    {"[nz]/nz1/\u6211\u7238\u4e0d\u5728\u53c8\u4e0d\u80fd\u653e\u7740\u94fa\u5b50\u4e0d\u770b\u53bb\u627e\u4ed6\uff0c\u771f\u7740\u6025."}
  };

  /**
   * Three entries. itemDescriptions puts entry 0 at the end of the texts for items 13–16, entry 1
   * for items 17–20 and entry 2 for items 21–24. The names are copied in when the class
   * initializes, so reassigning an entry afterwards changes no description that has already been
   * built.
   */
  public static String[] characterNames = {
    "\u5c11\u9f99", "\u8881\u6668\u6b22", "\u6653\u7af9"
  };

  /**
   * Entry i names the item whose stats are in itemStatTable row i and whose text is
   * itemDescriptions entry i. All three arrays hold 54 entries, so a new item needs an entry at
   * the same index in each. Stat rows carry 13 ints, but the descriptions read only columns 0 to
   * 8. Descriptions 8, 9 and 10 print literal percentages instead of reading their stat cells, so
   * editing those cells (50, 50 and 50, 10) leaves the text unchanged. Example: description 14
   * prints row 14's columns 5, 6, 7 and 0, which are 25, 20, 1 and 1500.
   */
  public static String[] itemNames = {
    "\u6c49\u65b9\u836f", "\u4e07\u7075\u4e39", "\u6d3b\u7edc\u4e39", "\u96e8\u9732\u4e39",
    "\u5927\u7075\u829d", "\u6d3b\u547d\u8349", "\u5929\u5f81\u4e38", "\u6613\u7b4b\u4e38",
    "\u5929\u715e\u7b26", "\u56de\u5929\u7b26", "\u91d1\u521a\u7b26", "\u75be\u98ce\u7b26",
    "\u6587\u66f2\u7b26", "\u67f3\u53f6\u5200", "\u65a9\u9a6c\u5200", "\u4e03\u652f\u5200",
    "\u5c60\u9f99\u5200", "\u9f99\u6cc9\u5251", "\u590f\u79b9\u5251", "\u767d\u8679\u5251",
    "\u8f69\u8f95\u5251", "\u6843\u6728\u6756", "\u76d8\u82b1\u6756", "\u51b0\u6de9\u6756",
    "\u964d\u9f99\u6756", "\u9752\u5e03\u77ed\u8863", "\u864e\u7eb9\u76ae\u886b",
    "\u7eba\u7f0e\u68c9\u888d", "\u7d2b\u7f0e\u87d2\u888d", "\u7ee3\u82b1\u68c9\u8863",
    "\u78a7\u7f57\u8f7b\u886b", "\u767d\u6708\u94f6\u886b", "\u80ed\u8102\u7c89\u888d",
    "\u7fe1\u7fe0\u53d1\u7c2a", "\u73cd\u73e0\u53d1\u7c2a", "\u9738\u738b\u9774", "\u8e6c\u4e91\u9774",
    "\u91d1\u6212\u6307", "\u7425\u73c0\u6307\u73af", "\u820d\u5229\u5b50", "\u77f3\u69b4\u77f3",
    "\u9e21\u8840\u77f3", "\u91d1\u521a\u77f3", "\u7eff\u677e\u77f3", "\u7956\u6bcd\u7eff",
    "\u9752\u91d1\u77f3", "\u9c7c\u773c\u77f3", "\u84dd\u5b9d\u77f3", "\u6708\u957f\u77f3",
    "\u732b\u773c\u77f3", "\u5b54\u96c0\u77f3", "\u65e5\u7cbe\u77f3", "\u4e24\u4eea\u77f3",
    "\u4e09\u6e05\u77f3"
  };

  // One row per item: [0] price, [1] HP restored, [2] HP bonus, [3] MP restored, [4] MP bonus,
  // [5] attack, [6] defense, [7] agility, [8] skill.
  public static int[][] itemStatTable = {
    {200, 500, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {300, 0, 0, 400, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {550, 800, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {700, 0, 0, 600, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {1000, 700, 0, 600, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {800, 500, 0, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {5000, 0, 0, 0, 0, 3, 0, 0, 0, 90, 90, 90, 90},
    {5000, 0, 0, 0, 0, 0, 3, 0, 0, 90, 90, 90, 90},
    {1200, 0, 0, 0, 0, 50, 0, 0, 0, 90, 90, 90, 90},
    {1500, 50, 0, 50, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {800, 0, 0, 0, 0, 0, 10, 0, 0, 90, 90, 90, 90},
    {800, 0, 0, 0, 0, 0, 0, 2, 0, 90, 90, 90, 90},
    {1000, 0, 0, 0, 0, 0, 0, 0, 5, 90, 90, 90, 90},
    {800, 0, 0, 0, 0, 10, 0, 0, 0, 0, 90, 90, 90},
    {1500, 0, 0, 0, 0, 25, 20, 1, 0, 0, 0, 90, 90},
    {4000, 0, 0, 0, 200, 35, 0, 0, 0, 0, 0, 0, 90},
    {9000, 0, 500, 0, 0, 55, 10, 0, 0, 0, 0, 0, 0},
    {800, 0, 0, 0, 70, 10, 0, 1, 4, 0, 90, 90, 90},
    {1500, 0, 0, 0, 100, 17, 0, 1, 9, 0, 0, 90, 90},
    {4000, 0, 100, 0, 200, 30, 0, 2, 12, 0, 0, 0, 90},
    {9000, 0, 300, 0, 300, 46, 0, 2, 15, 0, 0, 0, 0},
    {1000, 0, 0, 0, 100, 12, 0, 0, 0, 0, 90, 90, 90},
    {1500, 0, 0, 0, 180, 20, 20, 0, 0, 0, 0, 90, 90},
    {4000, 0, 0, 0, 300, 28, 30, 1, 0, 0, 0, 90, 90},
    {9000, 0, 0, 0, 400, 50, 45, 1, 0, 0, 0, 0, 0},
    {1500, 0, 100, 0, 50, 0, 25, 0, 1, 90, 90, 90, 90},
    {3000, 0, 200, 0, 70, 0, 30, 0, 3, 90, 90, 90, 90},
    {5000, 0, 300, 0, 100, 0, 36, 0, 7, 90, 90, 90, 90},
    {7000, 0, 500, 0, 150, 0, 45, 0, 9, 90, 90, 90, 90},
    {1500, 0, 80, 0, 100, 0, 22, 0, 1, 90, 90, 90, 90},
    {3000, 0, 160, 0, 180, 0, 25, 0, 3, 90, 90, 90, 90},
    {5000, 0, 280, 0, 300, 0, 30, 0, 7, 90, 90, 90, 90},
    {7000, 0, 400, 0, 500, 0, 40, 1, 9, 90, 90, 90, 90},
    {1800, 0, 350, 0, 0, 0, 25, 0, 0, 90, 90, 90, 90},
    {2000, 0, 0, 0, 400, 0, 25, 0, 0, 90, 90, 90, 90},
    {1000, 0, 400, 0, 0, 0, 30, 0, 0, 90, 90, 90, 90},
    {1000, 0, 0, 0, 350, 0, 30, 0, 0, 90, 90, 90, 90},
    {3000, 0, 0, 0, 500, 8, 3, 1, 3, 90, 90, 90, 90},
    {2000, 0, 500, 0, 0, 5, 7, 1, 4, 90, 90, 90, 90},
    {5000, 0, 0, 0, 0, 10, 2, 1, 5, 90, 90, 90, 90},
    {300, 0, 50, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {600, 0, 150, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {1000, 0, 250, 0, 0, 0, 0, 0, 0, 90, 90, 90, 90},
    {300, 0, 0, 0, 30, 0, 0, 0, 0, 90, 90, 90, 90},
    {700, 0, 0, 0, 80, 0, 0, 0, 0, 90, 90, 90, 90},
    {1200, 0, 0, 0, 150, 0, 0, 0, 0, 90, 90, 90, 90},
    {800, 0, 0, 0, 0, 5, 0, 0, 0, 90, 90, 90, 90},
    {1200, 0, 0, 0, 0, 9, 0, 0, 0, 90, 90, 90, 90},
    {1700, 0, 0, 0, 0, 15, 0, 0, 0, 90, 90, 90, 90},
    {900, 0, 0, 0, 0, 0, 0, 0, 2, 90, 90, 90, 90},
    {1500, 0, 0, 0, 0, 0, 0, 0, 5, 90, 90, 90, 90},
    {3000, 0, 0, 0, 0, 0, 0, 0, 9, 90, 90, 90, 90},
    {2000, 0, 0, 0, 0, 0, 0, 2, 0, 90, 90, 90, 90},
    {5000, 0, 0, 0, 0, 0, 0, 5, 0, 90, 90, 90, 90}
  };

  // Item descriptions built from the names and stats above.
  public static String[] itemDescriptions = {
    "<" + itemNames[0] + ">\n\u548c\u91d1\u75ae\u836f\u7c7b\u4f3c\uff0c\u4f46\u662f\u6548\u679c\u66f4\u52a0\u663e\u7740\u6709\u6b62\u8840\u7684\u529f\u6548\n\u751f\u547d+"
        + itemStatTable[0][1] + "\n\u4ef7\u683c:" + itemStatTable[0][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[1] + ">\n\u5982\u68a7\u6850\u5b50\u5927\u5c0f\u7684\u8910\u8272\u4e39\u836f\uff0c\u5177\u6709\u63d0\u795e\u517b\u6c14\u7b49\u529f\u6548\n\u771f\u6c14+"
        + itemStatTable[1][3] + "\n\u4ef7\u683c:" + itemStatTable[1][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[2] + ">\n\u4ee5\u5404\u79cd\u4e0a\u7b49\u836f\u6750\u5236\u6210\u836f\u6548\u5947\u7279\u8865\u8840\u6c14\uff0c\u901a\u7ecf\u7edc\u4e4b\u826f\u836f\n\u751f\u547d+"
        + itemStatTable[2][1] + "\n\u4ef7\u683c:" + itemStatTable[2][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[3] + ">\n\u4ee5\u79b9\u5c71\u7684\u9732\u6c34\u800c\u5236\u4f5c\u7684\u826f\u836f\u53ef\u4ee5\u6062\u590d\u8840\u6c14\u7684\u826f\u836f\n\u771f\u6c14+"
        + itemStatTable[3][3] + "\n\u4ef7\u683c:" + itemStatTable[3][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[4] + ">\n\u5e38\u5e74\u5438\u6536\u65e5\u6708\u4e4b\u7cbe\u534e\uff0c\u6709\u8d77\u6b7b\u56de\u751f\u3001\u8fd4\u8001\u8fd8\u7ae5\u4e4b\u5947\u6548\n\u751f\u547d+"
        + itemStatTable[4][1] + "\n\u771f\u6c14+" + itemStatTable[4][3] + "\n\u4ef7\u683c:" + itemStatTable[4][0]
        + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[5] + ">\n\u5438\u6536\u4e86\u5929\u5730\u4e4b\u7cbe\u534e\uff0c\u5403\u4e86\u53ef\u4ee5\u6062\u590d\u5168\u5458\u5927\u91cf\u7684\u8840\u6c14\u548c\u751f\u547d\n\u751f\u547d+"
        + itemStatTable[5][1] + "\n\u4ef7\u683c:" + itemStatTable[5][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[6] + ">\n\u4ee5\u6731\u96c0\u706b\u7fbd\u4e3a\u539f\u6599\u7684\u836f\uff0c\u670d\u5f8c\u53ef\u5927\u5e45\u63d0\u5347\u653b\u51fb\u529b\n\u653b\u51fb+"
        + itemStatTable[6][5] + "\n\u4ef7\u683c:" + itemStatTable[6][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[7] + ">\n\u4ee5\u7384\u6b66\u9f9f\u7532\u4e3a\u539f\u6599\u7684\u836f\uff0c\u670d\u5f8c\u53ef\u5927\u5e45\u63d0\u5347\u9632\u5fa1\u529b\n\u9632\u5fa1+"
        + itemStatTable[7][6] + "\n\u4ef7\u683c:" + itemStatTable[7][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[8] + ">\n\u8574\u542b\u7740\u6731\u96c0\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u653b\u51fb\u529b\n\u653b\u51fb+50%"
        + "\n\u4ef7\u683c:" + itemStatTable[8][0]
        + "\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011",
    "<" + itemNames[9] + ">\n\u8574\u542b\u7740\u9e92\u9e9f\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6062\u590d\u5168\u5458\u5927\u91cf\u8840\u6c14\n\u751f\u547d+50%\n\u771f\u6c14+50%"
        + "\n\u4ef7\u683c:" + itemStatTable[9][0] + "\n<\u836f\u7269\u7c7b>",
    "<" + itemNames[10] + ">\n\u8574\u542b\u7740\u7384\u6b66\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u9632\u5fa1\u529b\n\u9632\u5fa1+10%"
        + "\n\u4ef7\u683c:" + itemStatTable[10][0]
        + "\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011",
    "<" + itemNames[11] + ">\n\u8574\u542b\u7740\u767d\u864e\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u5168\u5458\u7684\u901f\u5ea6\n\u654f\u6377+"
        + itemStatTable[11][7] + "\n\u4ef7\u683c:" + itemStatTable[11][0]
        + "\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011",
    "<" + itemNames[12] + ">\n\u8574\u542b\u7740\u9752\u9f99\u4e4b\u529b\u7684\u7075\u7b26\uff0c\u53ef\u6682\u65f6\u63d0\u5347\u4eba\u7269\u7684\u6b66\u6280\n\u6b66\u6280+"
        + itemStatTable[12][8] + "\n\u4ef7\u683c:" + itemStatTable[12][0]
        + "\n<\u836f\u7269\u7c7b>\n\u3010\u6218\u6597\u4e13\u7528\u3011",
    "<" + itemNames[13] + ">\n\u6b64\u5200\u542b\u67091\u7a7a\n\u5168\u957f\u7ea61\u7c73,\u5200\u67c420\u5398\u7c73\u5de6\u53f3\u3002\u56e0\u5200\u5203\u5f62\u72b6\u4f3c\u67f3\u53f6\uff0c\u6545\u6b64\u5f97\u540d\u67f3\u53f6\u5200\u3002\n\u653b\u51fb+"
        + itemStatTable[13][5] + "\n\u4ef7\u683c:" + itemStatTable[13][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010"
        + characterNames[0] + "\u4e13\u7528\u3011",
    "<" + itemNames[14] + ">\n\u6b64\u5200\u542b\u67092\u7a7a\n\u4e00\u79cd\u950b\u5229\u7684\u5b9d\u5200\u3002\u5b8b\u4ee3\u6709\u540d\u7684\u6b65\u6218\u7528\u5200\u3002\u4ece\u5510\u4ee3\u6a2a\u5200\u6f14\u53d8\u800c\u6765\u3002\n\u653b\u51fb+"
        + itemStatTable[14][5] + "\n\u9632\u5fa1+" + itemStatTable[14][6] + "\n\u654f\u6377+" + itemStatTable[14][7]
        + "\n\u4ef7\u683c:" + itemStatTable[14][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[0]
        + "\u4e13\u7528\u3011",
    "<" + itemNames[15] + ">\n\u6b64\u5200\u542b\u67093\u7a7a\n\u53c8\u540d\u516d\u53c9\u4e4b\u5251\uff0c\u5728\u5200\u8eab\u7684\u4e24\u8fb9\u5206\u522b\u6709\u4e09\u4e2a\u5206\u53c9\u7a81\u8d77\uff0c\u9020\u578b\u975e\u5e38\u7279\u6b8a\u3002\n\u771f\u6c14+"
        + itemStatTable[15][4] + "\n\u653b\u51fb+" + itemStatTable[15][5] + "\n\u4ef7\u683c:" + itemStatTable[15][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[0] + "\u4e13\u7528\u3011",
    "<" + itemNames[16] + ">\n\u6b64\u5200\u542b\u67094\u7a7a\n\u5200\u8eab\u4e4c\u6c89\uff0c\u975e\u91d1\u975e\u94c1\uff0c\u4e0d\u77e5\u662f\u4f55\u7269\u6240\u5236\uff0c\u4e43\u7531\u5929\u706b\u6240\u751f\u3002\n\u751f\u547d+"
        + itemStatTable[16][2] + "\n\u653b\u51fb+" + itemStatTable[16][5] + "\n\u9632\u5fa1+" + itemStatTable[16][6]
        + "\n\u4ef7\u683c:" + itemStatTable[16][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[0]
        + "\u4e13\u7528\u3011",
    "<" + itemNames[17] + ">\n\u6b64\u5251\u542b\u67091\u7a7a\n\u4e30\u57ce\u6240\u51fa\u4e24\u628a\u7edd\u4e16\u5b9d\u5251\u4e4b\u4e00\uff0c\u56e0\u5251\u8eab\u523b\u6709\u9f99\u6cc9\u4e8c\u5b57\u800c\u5f97\u540d\u3002\n\u771f\u6c14+"
        + itemStatTable[17][4] + "\n\u653b\u51fb+" + itemStatTable[17][5] + "\n\u654f\u6377+" + itemStatTable[17][7]
        + "\n\u6b66\u6280+" + itemStatTable[17][8] + "\n\u4ef7\u683c:" + itemStatTable[17][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[1] + "\u4e13\u7528\u3011",
    "<" + itemNames[18] + ">\n\u6b64\u5251\u542b\u67092\u7a7a\n\u662f\u4e00\u628a\u5723\u9053\u4e4b\u5251\u3002 \u4f17\u795e\u91c7\u9996\u5c71\u4e4b\u94dc\u4e3a\u9ec4\u5e1d\u6240\u94f8\uff0c\u5f8c\u4f20\u4e0e\u590f\u79b9\u3002\n\u771f\u6c14+"
        + itemStatTable[18][4] + "\n\u653b\u51fb+" + itemStatTable[18][5] + "\n\u654f\u6377+" + itemStatTable[18][7]
        + "\n\u6b66\u6280+" + itemStatTable[18][8] + "\n\u4ef7\u683c:" + itemStatTable[18][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[1] + "\u4e13\u7528\u3011",
    "<" + itemNames[19] + ">\n\u6b64\u5251\u542b\u67093\u7a7a\n\u4fee\u957f\u7684\u53e4\u5723\u4e4b\u5251\uff0c\u5251\u9798\u5d4c\u6709\u7434\u5f26\uff0c\u62a4\u624b\u96d5\u6709\u7384\u5b97\u9053\u95e8\u5370\u8bb0\u3002\n\u751f\u547d+"
        + itemStatTable[19][2] + "\n\u771f\u6c14+" + itemStatTable[19][4] + "\n\u653b\u51fb+" + itemStatTable[19][5]
        + "\n\u654f\u6377+" + itemStatTable[19][7] + "\n\u6b66\u6280+" + itemStatTable[19][8]
        + "\n\u4ef7\u683c:" + itemStatTable[19][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[1]
        + "\u4e13\u7528\u3011",
    "<" + itemNames[20] + ">\n\u6b64\u5251\u542b\u67094\u7a7a\n\u5251\u8eab\u4e00\u9762\u523b\u65e5\u6708\u661f\u8fb0\uff0c\u4e00\u9762\u523b\u5c71\u5ddd\u8349\u6728\uff0c\u5468\u8eab\u9ec4\u94dc\u8272\u3002\n\u751f\u547d+"
        + itemStatTable[20][2] + "\n\u771f\u6c14+" + itemStatTable[20][4] + "\n\u653b\u51fb+" + itemStatTable[20][5]
        + "\n\u654f\u6377+" + itemStatTable[20][7] + "\n\u6b66\u6280+" + itemStatTable[20][8]
        + "\n\u4ef7\u683c:" + itemStatTable[20][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[1]
        + "\u4e13\u7528\u3011",
    "<" + itemNames[21] + ">\n\u6b64\u6756\u542b\u67091\u7a7a\n\u6843\u8005\uff0c\u4e94\u6728\u4e4b\u7cbe\u4e5f\u3002\u4ee5\u6843\u6728\u5236\u6756\u53ef\u628a\u6cd5\u672f\u53d1\u6325\u5230\u6781\u81f4\u3002\n\u771f\u6c14+"
        + itemStatTable[21][4] + "\n\u653b\u51fb+" + itemStatTable[21][5] + "\n\u4ef7\u683c:" + itemStatTable[21][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[2] + "\u4e13\u7528\u3011",
    "<" + itemNames[22] + ">\n\u6b64\u6756\u542b\u67092\u7a7a\n\u8eab\u96d5\u82b1\u7eb9\uff0c\u7528\u6cd5\u975e\u5e38\u7075\u6d3b\uff0c\u8fdb\u9000\u81ea\u5982\u3002\n\u771f\u6c14+"
        + itemStatTable[22][4] + "\n\u653b\u51fb+" + itemStatTable[22][5] + "\n\u9632\u5fa1+" + itemStatTable[22][6]
        + "\n\u4ef7\u683c:" + itemStatTable[22][0] + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[2]
        + "\u4e13\u7528\u3011",
    "<" + itemNames[23] + ">\n\u6b64\u6756\u542b\u67093\u7a7a\n\u4ee5\u5343\u5e74\u5bd2\u51b0\u6dec\u70bc\u800c\u6210\uff0c\u6218\u6597\u65f6\u53ef\u4ee5\u6563\u53d1\u51fa\u51bb\u6c14\u4f24\u5bb3\u654c\u4eba\u3002\n\u771f\u6c14+"
        + itemStatTable[23][4] + "\n\u653b\u51fb+" + itemStatTable[23][5] + "\n\u9632\u5fa1+" + itemStatTable[23][6]
        + "\n\u654f\u6377+" + itemStatTable[23][7] + "\n\u4ef7\u683c:" + itemStatTable[23][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[2] + "\u4e13\u7528\u3011",
    "<" + itemNames[24] + ">\n\u6b64\u6756\u542b\u67094\u7a7a\n\u6325\u821e\u8d77\u6765\u4f3c\u98ce\u5377\u6b8b\u4e91\uff0c\u5a01\u731b\u65e0\u6bd4\uff0c\u9f99\u864e\u7686\u4f1a\u671b\u800c\u751f\u754f\u3002\n\u771f\u6c14+"
        + itemStatTable[24][4] + "\n\u653b\u51fb+" + itemStatTable[24][5] + "\n\u9632\u5fa1+" + itemStatTable[24][6]
        + "\n\u654f\u6377+" + itemStatTable[24][7] + "\n\u4ef7\u683c:" + itemStatTable[24][0]
        + "\n<\u6b66\u5668\u7c7b>\n\u3010" + characterNames[2] + "\u4e13\u7528\u3011",
    "<" + itemNames[25] + ">\n\u9752\u84dd\u8272\u7684\u52b2\u88c5\u6025\u675f\uff0c\u7a7f\u4e0a\u663e\u5f97\u53bb\u5341\u5206\u7cbe\u795e\u3002\n\u751f\u547d+"
        + itemStatTable[25][2] + "\n\u771f\u6c14+" + itemStatTable[25][4] + "\n\u9632\u5fa1+" + itemStatTable[25][6]
        + "\n\u6b66\u6280+" + itemStatTable[25][8] + "\n\u4ef7\u683c:" + itemStatTable[25][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[26] + ">\n\u5e03\u6599\u4e0a\u7ee3\u7740\u864e\u7eb9\u7684\u8910\u9ec4\u8272\u77ed\u886b\uff0c\u5c06\u7537\u4eba\u7684\u9633\u521a\u4e4b\u6c14\u8868\u73b0\u5230\u6781\u81f4\u3002\n\u751f\u547d+"
        + itemStatTable[26][2] + "\n\u771f\u6c14+" + itemStatTable[26][4] + "\n\u9632\u5fa1+" + itemStatTable[26][6]
        + "\n\u6b66\u6280+" + itemStatTable[26][8] + "\n\u4ef7\u683c:" + itemStatTable[26][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[27] + ">\n\u91d1\u82b1\u7ee3\u8fb9\u7684\u8d34\u8eab\u88c5\u675f\uff0c\u7a7f\u4e0a\u5f8c\u884c\u52a8\u4ecd\u7136\u5341\u5206\u7075\u6d3b\u3002\n\u751f\u547d+"
        + itemStatTable[27][2] + "\n\u771f\u6c14+" + itemStatTable[27][4] + "\n\u9632\u5fa1+" + itemStatTable[27][6]
        + "\n\u6b66\u6280+" + itemStatTable[27][8] + "\n\u4ef7\u683c:" + itemStatTable[27][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[28] + ">\n\u4ee5\u4e0a\u7b49\u7d2b\u8272\u7ef8\u7f0e\u5236\u6210\u7684\u957f\u888d\uff0c\u96cd\u5bb9\u5927\u65b9\uff0c\u6c14\u6d3e\u975e\u51e1\u3002\n\u751f\u547d+"
        + itemStatTable[28][2] + "\n\u771f\u6c14+" + itemStatTable[28][4] + "\n\u9632\u5fa1+" + itemStatTable[28][6]
        + "\n\u6b66\u6280+" + itemStatTable[28][8] + "\n\u4ef7\u683c:" + itemStatTable[28][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[29] + ">\n\u4e00\u4ef6\u5916\u9762\u7ee3\u7740\u7261\u4e39\u73ab\u7470\u7684\u8863\u88f3\uff0c\u636e\u8bf4\u80fd\u5f15\u6765\u871c\u8702\u3002\n\u751f\u547d+"
        + itemStatTable[29][2] + "\n\u771f\u6c14+" + itemStatTable[29][4] + "\n\u9632\u5fa1+" + itemStatTable[29][6]
        + "\n\u6b66\u6280+" + itemStatTable[29][8] + "\n\u4ef7\u683c:" + itemStatTable[29][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[30] + ">\n\u7a7f\u7740\u8212\u9002\u7684\u4e1d\u7ec7\u8863\u670d\uff0c\u8d28\u5730\u8f7b\u8584\uff0c\u975e\u5e38\u51c9\u5feb\u3002\n\u751f\u547d+"
        + itemStatTable[30][2] + "\n\u771f\u6c14+" + itemStatTable[30][4] + "\n\u9632\u5fa1+" + itemStatTable[30][6]
        + "\n\u6b66\u6280+" + itemStatTable[30][8] + "\n\u4ef7\u683c:" + itemStatTable[30][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[31] + ">\n\u4e00\u4ef6\u8f7b\u98d8\u98d8\u7684\u6708\u767d\u886b\u5b50\uff0c\u5973\u5b50\u7a7f\u4e0a\u66f4\u663e\u51fa\u5c18\u8131\u4fd7\u3002\n\u751f\u547d+"
        + itemStatTable[31][2] + "\n\u771f\u6c14+" + itemStatTable[31][4] + "\n\u9632\u5fa1+" + itemStatTable[31][6]
        + "\n\u6b66\u6280+" + itemStatTable[31][8] + "\n\u4ef7\u683c:" + itemStatTable[31][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[32] + ">\n\u7ea2\u5982\u80ed\u8102\u683c\u5916\u60f9\u773c\uff0c\u8ba9\u4eba\u611f\u89c9\u6d3b\u529b\u5341\u8db3\uff0c\u5973\u5b69\u6700\u559c\u6b22\u7684\u8863\u886b\u3002\n\u751f\u547d+"
        + itemStatTable[32][2] + "\n\u771f\u6c14+" + itemStatTable[32][4] + "\n\u9632\u5fa1+" + itemStatTable[32][6]
        + "\n\u6b66\u6280+" + itemStatTable[32][8] + "\n\u4ef7\u683c:" + itemStatTable[32][0]
        + "\n<\u8863\u670d\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[33] + ">\n\u7fe1\u7fe0\u5236\u7684\u53d1\u7c2a\uff0c\u96d5\u5de5\u5f02\u5e38\u8003\u7a76\uff0c\u975e\u5e38\u6f02\u4eae\n\u751f\u547d+"
        + itemStatTable[33][2] + "\n\u9632\u5fa1+" + itemStatTable[33][6] + "\n\u4ef7\u683c:" + itemStatTable[33][0]
        + "\n<\u5934\u76d4\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[34] + ">\n\u53d1\u7c2a\u4e0a\u9576\u5d4c\u4e86\u4e00\u679a\u73cd\u8d35\u7684\u5357\u6d77\u73cd\u73e0\uff0c\u5962\u534e\u5c3d\u663e\n\u771f\u6c14+"
        + itemStatTable[34][4] + "\n\u9632\u5fa1+" + itemStatTable[34][6] + "\n\u4ef7\u683c:" + itemStatTable[34][0]
        + "\n<\u5934\u76d4\u7c7b>\n\u3010\u5973\u6027\u4e13\u7528\u3011",
    "<" + itemNames[35] + ">\n\u6709\u7740\u76d4\u7532\u7684\u4f5c\u7528\uff0c\u7a7f\u6234\u8d77\u6765\u5374\u5f02\u5e38\u8212\u9002\uff0c\u4e00\u76f4\u88ab\u695a\u9738\u738b\u6240\u953a\u7231\u3002\n\u751f\u547d+"
        + itemStatTable[35][2] + "\n\u9632\u5fa1+" + itemStatTable[35][6] + "\n\u4ef7\u683c:" + itemStatTable[35][0]
        + "\n<\u9774\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[36] + ">\n\u5f02\u5e38\u8f7b\u4fbf\u5e03\u9774\uff0c\u636e\u8bf4\u80fd\u63d0\u5347\u7a7f\u6234\u7740\u7684\u5954\u8dd1\u901f\u5ea6\u3002\n\u771f\u6c14+"
        + itemStatTable[36][4] + "\n\u9632\u5fa1+" + itemStatTable[36][6] + "\n\u4ef7\u683c:" + itemStatTable[36][0]
        + "\n<\u9774\u7c7b>\n\u3010\u7537\u6027\u4e13\u7528\u3011",
    "<" + itemNames[37] + ">\n\u91d1\u5236\u7684\u6212\u6307\uff0c\u4e0a\u9762\u8fd8\u6709\u51e0\u9897\u5b9d\u77f3\u70b9\u7f00\uff0c\u975e\u5e38\u6f02\u4eae\n\u771f\u6c14+"
        + itemStatTable[37][4] + "\n\u653b\u51fb+" + itemStatTable[37][5] + "\n\u9632\u5fa1+" + itemStatTable[37][6]
        + "\n\u654f\u6377+" + itemStatTable[37][7] + "\n\u6b66\u6280+" + itemStatTable[37][8]
        + "\n\u4ef7\u683c:" + itemStatTable[37][0] + "\n<\u9970\u54c1>",
    "<" + itemNames[38] + ">\n\u91d1\u5236\u7684\u6212\u6307\u4e0a\u9762\u9576\u5d4c\u4e86\u4e00\u4e2a\u7425\u73c0\u5b9d\u77f3\uff0c\u7cbe\u81f4\u5f02\u5e38\n\u751f\u547d+"
        + itemStatTable[38][2] + "\n\u653b\u51fb+" + itemStatTable[38][5] + "\n\u9632\u5fa1+" + itemStatTable[38][6]
        + "\n\u654f\u6377+" + itemStatTable[38][7] + "\n\u6b66\u6280+" + itemStatTable[38][8]
        + "\n\u4ef7\u683c:" + itemStatTable[38][0] + "\n<\u9970\u54c1>",
    "<" + itemNames[39] + ">\n\u4ee5\u9ad8\u50e7\u5706\u5bc2\u5f8c\u7684\u820d\u5229\u4e3a\u88c5\u9970\u5236\u6210\u7684\u6212\u6307\uff0c\u662f\u975e\u5e38\u5f3a\u529b\u7684\u6cd5\u5668\n\u653b\u51fb+"
        + itemStatTable[39][5] + "\n\u9632\u5fa1+" + itemStatTable[39][6] + "\n\u654f\u6377+" + itemStatTable[39][7]
        + "\n\u6b66\u6280+" + itemStatTable[39][8] + "\n\u4ef7\u683c:" + itemStatTable[39][0]
        + "\n<\u9970\u54c1>",
    "<" + itemNames[40] + ">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u751f\u547d+"
        + itemStatTable[40][2] + "\n\u4ef7\u683c:" + itemStatTable[40][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[41] + ">\n\u53ef\u4ee5\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u751f\u547d+"
        + itemStatTable[41][2] + "\n\u4ef7\u683c:" + itemStatTable[41][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[42] + ">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u8840\u91cf\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u751f\u547d+"
        + itemStatTable[42][2] + "\n\u4ef7\u683c:" + itemStatTable[42][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[43] + ">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u7cbe\u529b\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u771f\u6c14+"
        + itemStatTable[43][4] + "\n\u4ef7\u683c:" + itemStatTable[43][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[44] + ">\n\u53ef\u4ee5\u63d0\u5347\u7ecf\u7406\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u771f\u6c14+"
        + itemStatTable[44][4] + "\n\u4ef7\u683c:" + itemStatTable[44][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[45] + ">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u7cbe\u529b\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u771f\u6c14+"
        + itemStatTable[45][4] + "\n\u4ef7\u683c:" + itemStatTable[45][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[46] + ">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u653b\u51fb+"
        + itemStatTable[46][5] + "\n\u4ef7\u683c:" + itemStatTable[46][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[47] + ">\n\u53ef\u4ee5\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u653b\u51fb+"
        + itemStatTable[47][5] + "\n\u4ef7\u683c:" + itemStatTable[47][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[48] + ">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u653b\u51fb\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u653b\u51fb+"
        + itemStatTable[48][5] + "\n\u4ef7\u683c:" + itemStatTable[48][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[49] + ">\n\u53ef\u4ee5\u5c11\u91cf\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u6b66\u6280+"
        + itemStatTable[49][8] + "\n\u4ef7\u683c:" + itemStatTable[49][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[50] + ">\n\u53ef\u4ee5\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u6b66\u6280+"
        + itemStatTable[50][8] + "\n\u4ef7\u683c:" + itemStatTable[50][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[51] + ">\n\u53ef\u4ee5\u5927\u91cf\u63d0\u5347\u6280\u80fd\u4f24\u5bb3\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u6b66\u6280+"
        + itemStatTable[51][8] + "\n\u4ef7\u683c:" + itemStatTable[51][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[52] + ">\n\u53ef\u4ee5\u63d0\u5347\u654f\u6377\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u654f\u6377+"
        + itemStatTable[52][7] + "\n\u4ef7\u683c:" + itemStatTable[52][0] + "\n<\u5b9d\u77f3\u7c7b>",
    "<" + itemNames[53] + ">\n\u53ef\u4ee5\u6253\u91cf\u63d0\u5347\u654f\u6377\u7684\u77f3\u5934\uff0c\u9700\u8981\u9576\u5728\u6b66\u5668\u4e0a\n\u654f\u6377+"
        + itemStatTable[53][7] + "\n\u4ef7\u683c:" + itemStatTable[53][0] + "\n<\u5b9d\u77f3\u7c7b>"
  };

  /**
   * Starts null, and nothing in this class assigns it. Indexing it before some other code stores
   * an array throws NullPointerException. The same holds for every array field from here through
   * besetGemExes, except monsterNames.
   */
  public static int[][] initAttributes = null;

  public static int[][] shapes = null;

  /**
   * Null until assigned elsewhere. Being public, static and not final, it can be replaced at any
   * time, and every reader sees the new array at once.
   */
  public static String[] skillNames = null;

  public static int[] skillHurt = null;

  public static int[] skillExpend = null;

  /**
   * Fifteen names and the only array filled in this block of fields. Nothing here ties a monster
   * to a stat row, so any such link rests on index agreement with whatever table is assigned
   * later.
   */
  public static String[] monsterNames = {
    "\u9ec4\u8702", "\u6bd2\u86c7", "\u72fc", "\u5c71\u718a", "\u5c71\u72ee", "\u8759\u8760",
    "\u7532\u866b", "\u6811\u5996", "\u733f\u4eba", "\u8718\u86db", "\u9ca4\u9c7c\u7cbe",
    "\u5927\u86c7\u738b", "\u9ed1\u8863\u4eba", "\u9ed1\u8863\u62a4\u6cd5", "\u5927\u91ce\u732a"
  };

  public static int[][] ogreData = null;

  public static int[] heroFarAttack = null;

  public static int[][] heroActionOffXY = null;

  public static int[] heroXY = null;

  public static int[][] ogreActionOffXY = null;

  public static int[] ogreFarAttack = null;

  /**
   * Null at start. ogreX and ogreY are separate arrays, so nothing here keeps their lengths equal
   * once they are assigned.
   */
  public static int[] ogreX = null;

  public static int[] ogreY = null;

  public static int[] type1 = null;

  public static int[] type2 = null;

  public static int[] frost = null;

  public static int[] bruise = null;

  public static int[] burn = null;

  public static int[] palsy = null;

  /**
   * One of four dialog string arrays that start null. A lookup into any of them before assignment
   * fails with NullPointerException rather than returning an empty line.
   */
  public static String[] groceryDialog1 = null;

  public static String[] groceryDialog2 = null;

  public static String[] armDialog1 = null;

  public static String[] armDialog2 = null;

  /**
   * The three shop data arrays start null and are public. A shop screen that reads one of them
   * before it is assigned has no fallback in this class.
   */
  public static int[] groceryShopData = null;

  public static int[] armShopData = null;

  public static int[] gemShopData = null;

  public static int[][] veryArea = null;

  public static String[][] mapSlopover = null;

  public static String[] fleeStrings = null;

  public static String[][] besetGemStrings = null;

  /**
   * The last null field in this block. Everything from questHints down carries a literal value
   * from the moment the class is loaded.
   */
  public static int[] besetGemExes = null;

  /**
   * Eight hint strings read by index; a new hint at the end leaves the existing indices unchanged.
   */
  public static String[] questHints = {
    "\u4e0a\u5c71\u627e\u5929\u9f99\u771f\u4eba",
    "\u53bb\u5927\u6bbf\u627e\u5e08\u5085\u8be2\u95ee\u4e8b\u60c5",
    "\u627e\u6751\u957f\u8981\u5e08\u5085\u7559\u4e0b\u7684\u4e1c\u897f",
    "\u964d\u670d\u9ca4\u9c7c\u7cbe",
    "\u56de\u53bb\u5411\u5e08\u5085\u590d\u547d",
    "\u627e\u836f\u5e97\u5927\u592b\u8be2\u95ee\u6709\u5173\u4eba\u53c2\u7684\u4e8b\u5b9c",
    "\u53bb\u79b9\u5c71\u627e\u4eba\u53c2",
    "\u56de\u53bb\u627e\u5e08\u5085\u590d\u547d"
  };

  /**
   * The upper-case name reads like a constant, but the field is not final. Any class can reassign
   * it, and from then on every reader sees the new value.
   */
  public static String NO_SAVE_LABEL = "\u65e0\u6863";

  public static String SAVE_LABEL = "\u5b58\u6863";

  /**
   * The literal digit 5 also appears in the confirm-key line of helpText. If the key binding
   * changes, both strings need the same edit.
   */
  public static String continuePrompt = "\u63095\u53f7\u952e\u7ee7\u7eed";

  /**
   * Two sections, each opened by a line that ends in an ASCII colon. The first holds one long
   * paragraph; the second has seven lines, each ending in '\n', so the whole text ends with a
   * newline. Lines are separated only by '\n', with no other markup.
   */
  public static String helpText =
      "\u5267\u60c5\u63cf\u8ff0:\n"
      + "\u738b\u5bb6\u6751\u4f4d\u65bc\u91d1\u9633\u57ce\u5357\u90e8,\u867d\u7136\u6751\u5b50\u4e0d\u5927,\u4f46\u6751\u5b50\u5904\u5728\u91d1\u9633\u57ce\u548c\u674e\u5bb6\u9547\u4e4b\u95f4,"
      + "\u4e24\u57ce\u4e4b\u95f4\u7684\u65c5\u884c\u8005\u548c\u5546\u961f\u7ecf\u5e38\u5728\u8fd9\u91cc\u843d\u811a\u6b47\u606f,\u4f7f\u5f97\u8fd9\u4e2a\u6751\u5b50\u5f02\u5e38\u7684\u7e41\u534e."
      + "\u5c11\u9f99\u662f\u4e2a\u5b64\u513f,\u521a\u51fa\u751f\u5c31\u88ab\u72e0\u5fc3\u7684\u7236\u6bcd\u9057\u5f03,\u597d\u5fc3\u7684\u6751\u957f\u6536\u7559\u4e86\u4ed6\u5e76\u7ed9\u4ed6\u8d77\u4e86\u540d\u5b57."
      + "\u5c3d\u7ba1\u6751\u957f\u81ea\u5df1\u751f\u6d3b\u5f88\u8270\u82e6\u8fd8\u5e26\u7740\u4e00\u4e2a\u548c\u5c11\u9f99\u4e00\u6837\u5927\u7684\u5b59\u5973\u8c6b\u513f,"
      + "\u8c6b\u513f\u4e5f\u662f\u4e2a\u5b64\u513f,\u7236\u6bcd\u90fd\u5728\u4e1c\u5357\u6218\u4e71\u4e2d\u53bb\u4e16\u4e86."
      + "\u4f46\u662f\u9760\u7740\u5584\u826f\u7684\u6751\u6c11\u4eec\u7684\u6551\u6d4e\u548c\u5e2e\u52a9\u603b\u7b97\u628a\u662f\u4e24\u4e2a\u5b69\u5b50\u62c9\u626f\u957f\u5927\u4e86."
      + "\u73b0\u5728\u5c11\u9f99\u548c\u8c6b\u513f\u90fd\u5df2\u7ecf\u957f\u5927\u4e86,\u53ef\u4ee5\u4e3a\u8001\u6751\u957f\u5206\u62c5\u4e00\u4e9b\u8d1f\u62c5,"
      + "\u5c11\u9f99\u6bcf\u5929\u4e0a\u5c71\u53bb\u6253\u730e,\u8c6b\u513f\u6bcf\u5929\u628a\u6301\u5bb6\u52a1,\u751f\u6d3b\u867d\u7b97\u4e0d\u4e0a\u5bcc\u88d5\u5374\u5f88\u5e78\u798f\n"
      + "\u64cd\u4f5c:\n"
      + "\u65b9\u5411\u952e\u4e0a/\u6570\u5b57\u952e2:\u89d2\u8272\u5411\u4e0a\u79fb\u52a8\n"
      + "\u65b9\u5411\u952e\u4e0b/\u6570\u5b57\u952e8:\u89d2\u8272\u5411\u4e0b\u79fb\u52a8\n"
      + "\u65b9\u5411\u952e\u5de6/\u6570\u5b57\u952e4:\u89d2\u8272\u5411\u5de6\u79fb\u52a8\n"
      + "\u65b9\u5411\u952e\u53f3/\u6570\u5b57\u952e6:\u89d2\u8272\u5411\u53f3\u79fb\u52a8\n"
      + "\u786e\u5b9a\u952e/\u6570\u4f4d\u952e5: \u786e\u5b9a/\u7ee7\u7eed\n"
      + "\u5de6\u952e:\u9009\u53d6\u7269\u54c1/\u786e\u8ba4\u9009\u62e9\n"
      + "\u53f3\u952e:\u53d6\u6d88/\u8fd4\u56de\u4e0a\u5c42\u9009\u5355/\u8c03\u51fa\u7cfb\u7edf\u9009\u5355\n";

  /**
   * Five parts joined by '\n'. The first four end in a newline and the last does not, so the text
   * has no trailing line break, unlike helpText.
   */
  public static String aboutText =
      "\u6e38\u620f\u5173\u65bc:\n"
      + "\u672c\u6e38\u620f\u4e3a\u9752\u677e\u8f6f\u4ef6\u63d0\u4f9b\n"
      + "\u5ba2\u670d\u7535\u8bdd\uff1a00-0000-0000(\u5468\u4e00\uff5e\u5468\u4e94\u4e0a\u534810\u70b9\u5230\u4e0b\u5348\u516d\u70b9 \u4f8b\u5047\u65e5\u9664\u5916)\n"
      + "\u66f4\u591a\u597d\u73a9\u6e38\u620f\u8bf7\u4e0a\uff1a\n"
      + "www.game-publisher.example";

  /**
   * Unlike the colon-terminated labels below, this ends with no separator, so whatever is joined
   * to it follows directly.
   */
  public static String skillUpgradeText = "\u6280\u80fd\u5347\u7ea7\u540d\u5b57\u4e3a";

  /**
   * Ends in an ASCII colon. The same is true of mpCostLabel, targetPrefix, expGainedLabel,
   * goldGainedLabel, newSkillLabel, agilityLabel, skillLabel and defenseLabel, so a value placed
   * right after any of them needs no separator of its own.
   */
  public static String attackLabel = "\u653b\u51fb:";

  public static String mpCostLabel = "\u6d88\u8017MP:";

  /**
   * Pairs with groupAttackLabel; the two strings share their second half and differ only in the
   * first two characters.
   */
  public static String singleAttackLabel = "\u5355\u4f53\u653b\u51fb";

  public static String groupAttackLabel = "\u7fa4\u4f53\u653b\u51fb";

  /**
   * Shares its text up to and including the colon with arcaneMagicIntro; the two strings differ
   * only after it.
   */
  public static String physicalMagicIntro = "\u9b54\u6cd5\u4ecb\u7ecd:\u7269\u7406\u7cfb\u9b54\u6cd5";

  public static String arcaneMagicIntro = "\u9b54\u6cd5\u4ecb\u7ecd:\u9b54\u6cd5\u7cfb\u9b54\u6cd5";

  /**
   * Ends with six ASCII periods. Any width measurement must include them.
   */
  public static String bottomPrompt = "\u8f7d\u5165\u4e2d......";

  /**
   * Has no leading space, so when joined after a name it follows the name directly.
   */
  public static String heroTurnSuffix = "\u884c\u52a8\u4e2d";

  public static String targetPrefix = "\u9009\u62e9\u76ee\u6807:";

  public static String softKeyLabel = "\u8fd4\u56de\u9009\u5355";

  public static String attackText = "\u53d1\u52a8\u653b\u51fb";

  public static String expGainedLabel = "\u83b7\u5f97\u7ecf\u9a8c:";

  /**
   * Contains ASCII punctuation (a comma and a period) mixed with the escaped text. Code that
   * splits strings on ',' would split this message in two.
   */
  public static String victoryMessage = "\u606d\u559c\u60a8\u80dc\u5229\u901a\u5173,\u6e38\u620f\u5c06\u81ea\u52a8\u5b58\u6863.";

  public static String congratsLabel = "\u606d\u559c";

  public static String levelUpLabel = "\u5347\u7ea7";

  public static String goldGainedLabel = "\u83b7\u5f97\u91d1\u94b1:";

  public static String newSkillLabel = "\u83b7\u5f97\u65b0\u6280\u80fd:";

  /**
   * Nineteen names read by index. Entries 14 and 16 hold the same string, so a search by name
   * finds entry 14 and can never return 16; use the index instead.
   */
  public static String[] mapLocationNames = {
    "\u5929\u9f99\u5c71\u5e95", "\u5929\u9f99\u5c71\u9876", "\u9053\u89c2",
    "\u9053\u89c2\u6b63\u6bbf", "\u9053\u89c2\u53f3\u504f\u623f", "\u5bc6\u67972", "\u5bc6\u67971",
    "\u79b9\u5c711", "\u79b9\u5c712", "\u6c34\u6f6d", "\u6751\u5e841", "\u6751\u5e842",
    "\u9053\u89c2\u5de6\u504f\u623f", "\u836f\u5e97", "\u6c11\u623f", "\u6751\u957f\u5bb6", "\u6c11\u623f",
    "\u94c1\u5320\u94fa", "\u86c7\u6d1e"
  };

  public static String treasureChestLabel = "\u5b9d\u7bb1";

  public static String cabinetLabel = "\u67dc\u5b50";

  /**
   * Pairs with inlayFailLabel as the two outcomes of one action; the strings differ only in their
   * last two characters.
   */
  public static String inlaySuccessLabel = "\u9576\u5d4c\u6210\u529f";

  public static String inlayFailLabel = "\u9576\u5d4c\u5931\u8d25";

  public static String agilityLabel = "\u654f\u6377:";

  public static String skillLabel = "\u6b66\u6280:";

  public static String defenseLabel = "\u9632\u5fa1:";

  /**
   * Starts at 0. It is a public static int with no bounds checking, so any value, including a
   * negative one, can be stored.
   */
  public static int heroLimit = 0;

  /**
   * Ends with a single ASCII period. STORE_SUCCESS_LABEL has no trailing punctuation, so the two
   * strings differ in length as well as in text.
   */
  public static String STORING_LABEL = "\u5b58\u50a8\u4e2d.";

  public static String STORE_SUCCESS_LABEL = "\u5b58\u50a8\u6210\u529f";

  /**
   * Contains no '\n', unlike helpText, so the whole story is one unbroken string. Breaking it into
   * lines depends on wrapping at the point of use.
   */
  public static String storyText =
      "\u5c11\u9f99\u5728\u5c71\u4e2d\u6253\u730e\u6551\u5230\u4e00\u795e\u79d8\u5973\u5b50\u6653\u7af9\u3002"
      + "\u5c11\u9f99\u548c\u6653\u7af9\u4ece\u5c0f\u957f\u5927\u7684\u6751\u5b50\u7a81\u7136\u88ab\u6bc1\uff0c\u6751\u6c11\u4eec\u5168\u4e0d\u77e5\u6240\u8e2a\u3002"
      + "\u867d\u7136\u6653\u7af9\u77e5\u9053\u4e8b\u60c5\u7684\u7ecf\u8fc7\u548c\u6751\u6c11\u7684\u4e0b\u843d\uff0c\u4f46\u662f\u88ab\u4e0b\u4e86\u964d\u5934\u7684\u6653\u7af9\u65e0\u6cd5\u7528\u4efb\u4f55\u8a00\u8bed\u8868\u8fbe\u81ea\u5df1\u7684\u60f3\u6cd5\u548c\u610f\u56fe\u3002"
      + "\u65e0\u5948\u4f17\u4eba\u51b3\u5b9a\u5e26\u6653\u7af9\u53bb\u9547\u4e0a\u627e\u795e\u533b\u674e\u5927\u592b\u7ed9\u6653\u7af9\u533b\u6cbb\u3002"
      + "\u674e\u5927\u592b\u770b\u6653\u7af9\u5e76\u975e\u5f97\u75c5\u800c\u662f\u88ab\u4eba\u4e0b\u4e86\u964d\u5934\uff0c\u5c31\u6307\u5f15\u4f17\u4eba\u53bb\u9ec4\u9f99\u5c71\u627e\u81ea\u5df1\u5e08\u5144\u6765\u533b\u6cbb\u6653\u7af9\u3002"
      + "\u4f17\u4eba\u7ecf\u674e\u5927\u592b\u7684\u6307\u70b9\u3002\u6765\u5230\u5929\u9f99\u5c71\u811a\u4e0b\u3002"
      + "\u5927\u5bb6\u770b\u7740\u8fd9\u51b2\u5165\u4e91\u9704\u7684\u5c71\u5cf0\u5fc3\u4e2d\u6cdb\u8d77\u4e86\u4e00\u4e1d\u611f\u6168\u3002"
      + "\u65e2\u611f\u6168\u8fd9\u5c71\u52bf\u7684\u58ee\u4e3d\uff0c\u4e5f\u611f\u6168\u5929\u5730\u7684\u9020\u5316\u3002"
      + "\u5728\u5c71\u4e0b\u9690\u9690\u7684\u53ef\u4ee5\u770b\u5230\u90a3\u5c71\u5ce6\u8ff7\u96fe\u4e2d\u7684\u9053\u89c2\u3002"
      + "\u4f46\u89c1\u90a3\u9053\u89c2\u4f9d\u5c71\u800c\u5efa\uff0c\u53ea\u6709\u4e00\u6761\u873f\u8712\u7684\u5c0f\u8def\u76d8\u65cb\u800c\u4e0a\u76f4\u901a\u4e91\u9704\u3002"
      + "\u90a3\u9053\u89c2\u5dcd\u5ce8\u5e84\u4e25\uff0c\u5728\u4e91\u96fe\u4e2d\u65f6\u9690\u65f6\u73b0\uff0c\u5728\u4f17\u4eba\u7684\u773c\u91cc\u66f4\u663e\u5f97\u5e84\u4e25\uff0c\u795e\u79d8\u3002"
      + "--ruansky.com\u5206\u4eab!";

  /**
   * Starts at 0 and is shared by every reader, since it is static. A value left over from one use
   * stays in place until something resets it.
   */
  public static int storyScrollY = 0;
}
