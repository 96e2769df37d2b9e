/*
 * Fills GameCanvas.layerA from a bracketed text resource for the current mapId, with map 22
 * reusing map 2's file. The first ']' closes the height, and the second closes the width and
 * allocates the grid. Each ',' then stores the accumulated number in the current cell and wraps to
 * the next row when the column reaches mapWidth.
 */
import java.io.InputStream;

public final class MapLoader {
	public GameCanvas game;

	public MapLoader(final GameCanvas game) {
		this.game = game;
	}

	public final void loadMap() {
		InputStream inputStream = null;
		int n = 0;
		this.game.mapWidth = -1;
		this.game.mapHeight = -1;
		int n3 = 0;
		int n4 = 0;
		try {
			if (this.game.mapId == 22) {
				inputStream = this.getClass().getResourceAsStream(
						"data/mapData2.txt");
			} else {
				inputStream = this.getClass().getResourceAsStream(
						"data/mapData" + this.game.mapId + ".txt");
			}
			int n5;
			while ((n5 = inputStream.read()) != -1) {
				switch (n5) {
				case 10: {
					n = 0;
					continue;
				}
				case 123: {
					n = 0;
					continue;
				}
				case 44: {
					this.game.layerA[n3][n4] = n;
					++n4;
					n = 0;
					if (n4 == this.game.mapWidth && n3 < this.game.mapHeight - 1) {
						++n3;
						n4 = 0;
						continue;
					}
					continue;
				}
				case 93: {
					if (this.game.mapHeight == -1) {
						this.game.mapHeight = n;
					} else {
						this.game.mapWidth = n;
						this.game.layerA = new int[this.game.mapHeight][this.game.mapWidth];
					}
					System.out.println("gc.mapW=" + this.game.mapWidth
							+ ",gc.mapH=" + this.game.mapHeight);
					n = 0;
					continue;
				}
				// '}' ends a row, but the row index never moves past mapHeight - 1.
				case 125: {
					if (n3 < this.game.mapHeight - 1) {
						++n3;
					}
					n4 = 0;
					continue;
				}
				default: {
					// Any other character is taken as a decimal digit: "37" gives 3, then 10 * 3 +
					// 7 = 37.
					n = 10 * n + n5 - 48;
					continue;
				}
				}
			}
			inputStream.close();
			System.out.println("背景碰撞W=" + this.game.layerA.length);
			System.out.println("背景碰撞HH==" + this.game.layerA[0].length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
