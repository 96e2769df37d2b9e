/**
 * Holds public static strings of escaped Chinese text for other classes to read and join, plus a
 * dialogTable that starts null and is only set from outside. The static block builds a local array
 * of sample dialog lines and then drops it, so it leaves no state behind. The same '*' and '#'
 * characters appear both in the message pieces and in those sample lines.
 */
public final class GameTexts {
    public static String fromPrefix = "\u4ece*";
    public static String gotSuffix = "#\u4e2d\u83b7\u5f97";
    public static String countSuffix = "\u4e2a*";
    public static String notGotSuffix = "#\u4e2d\u672a\u83b7\u5f97\u4efb\u4f55\u4e1c\u897f";
    public static String inventoryFullMessage = "\u7269\u54c1\u680f\u5df2\u6ee1,\u8bf7\u7559\u51fa\u4e00\u4e2a\u7a7a\u4f4d\u518d\u5f00\u542f";
    
    public static String[][] dialogTable = null;
	
    static {
       // sample dialog data, not used
       String[] content = {"[cl]/sk_1/*123456#79*801324687!#2",
               "/zyl_2/\u5662\u963f*\u65af\u987f\u770b\u6765\u798f\u5efa\u8def\u53e3#\u5362\u5361\u65af\u5927\u5bb6\u5206\u5f00*\u4e86\u4e07\u6076\u54e6\u7231\u7684\u6df1\u523b\u7406\u89e3\u5206\u5f00\u4e86#",
               "[smr]/tt_1/\u53bb\u73a9\u513f\u7231\u7684\u4e16\u754c\u5206\u5f00\u770b\u6765\u5bb6\u91cc\u7231\u8fea\u751f\u770b\u6765\u798f\u5efa\u8def\u53e3\u963f\u65af\u8482\u82ac",
               "[fx]/wt_10/\u514b\u91cc\u65af\u8482\u51cf\u80a5\u5566\u5f00\u59cb\u7684\u89e3\u653e\u8def\u53e33",
               "[qy]/tx_1/\u514b\u91cc\u65af\u8482\u51cf\u80a5\u5566\u5f00\u59cb\u7684\u89e3\u653e\u8def\u53e3",
               "[xyz]/yq_1/\u514b\u91cc\u65af\u8482\u51cf\u80a5\u5566\u5f00\u59cb\u7684\u89e3\u653e\u8def\u53e3",
               "[zyl]/xnh/*\u4e86#\u770b*\u89c1#\u770b*\u4e0a#\u7684*\u94fe#\u63a5*\u53d1#\u6765\u770b\u89c1"};
    }
    
}
