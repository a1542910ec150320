package ru.obrevia.spaceball.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

import ru.obrevia.spaceball.Spaceball;

/**
* Map renderer drawing a player's avatar, once per viewing player.
*
*/
public class TopRender extends MapRenderer {

	private Spaceball plugin;
	private Image scaledSkin;
	private Image headModel;
	private Image mapImage;
	private String pname;
	private List<String> renderedPlayers = new ArrayList<String>();
	LogDebug logger;

	/**
	* Default constructor
	*
	* @param plugin Spaceball plugin object
	* @param pname Name of the player
	* @param map Byte array holding map image
	* @param skin Byte array holding skin image
	*/
	public TopRender(Spaceball plugin, String pname, byte[] map, byte[] skin) {
	    this.plugin = plugin;
	    this.pname = pname;
	    
	    buildMapImage(pname, map, skin);
	}
	
	/**
	 * Each viewer name is drawn at most once; removePlayer lets that viewer be drawn again.
	 */
	public void render(MapView view, MapCanvas canvas, Player player) {
	    // mapImage is null when there is no custom skin or the images could not be read.
	    if(mapImage != null&&!renderedPlayers.contains(player.getName())){
	        canvas.drawImage(0, 0, mapImage);
	        renderedPlayers.add(player.getName());
	    } else {
	    	view.getRenderers().clear();
		}
	}

	/**
	* Build up the map image.
	* @param pname Name of the player
	* @param map Byte array holding map image
	* @param skin Byte array holding skin image
	*/
	private void buildMapImage(String pname, byte[] map, byte[] skin) {
		try {
			//if the player has a custom skin
			if(DBase.hasSkin(pname)){
			    BufferedImage mapBufferedImage = ImageIO.read(new ByteArrayInputStream(map));
			    BufferedImage skinBufferedImage = ImageIO.read(new ByteArrayInputStream(skin));
			    // The map image must be at least 128x128 and the skin at least 48x32, or
			    // getSubimage throws RasterFormatException, which is not caught here.
			    BufferedImage top = mapBufferedImage.getSubimage(0, 0, 128, 128);
			    BufferedImage smallhead = skinBufferedImage.getSubimage(8,8,8,8);
			    BufferedImage left_arm = skinBufferedImage.getSubimage(4,20,4,12);
			    BufferedImage mirror_left_arm = flipHorizontal(left_arm);
			    BufferedImage right_arm = skinBufferedImage.getSubimage(44,20,4,12);
			    BufferedImage mirror_right_arm = flipHorizontal(right_arm);
			    BufferedImage body = skinBufferedImage.getSubimage(20,20,8,12);
			    
			    // 32x32 sprite: 8x8 head at x 12, 8x12 body under it, arms at x 8 and 20, and the
			    // two lower strips at x 12 and 16, y 20.
			    BufferedImage small_avatar = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
			    Graphics2D tmpSmallGraph = small_avatar.createGraphics();
			    tmpSmallGraph.drawImage(smallhead, 12, 0, null);
			    tmpSmallGraph.drawImage(body, 12, 8, null);
			    tmpSmallGraph.drawImage(right_arm, 8, 8, null);
			    tmpSmallGraph.drawImage(mirror_right_arm,20, 8, null);
			    tmpSmallGraph.drawImage(left_arm, 12, 20, null);
			    tmpSmallGraph.drawImage(mirror_left_arm, 16, 20, null);
			    
			    scaledSkin = top.getScaledInstance(128, 128, Image.SCALE_DEFAULT);
			    // Scaling 32 to 120 gives 3.75 pixels per sprite pixel; drawn at 4, it leaves a
			    // 4-pixel border inside the 128 map.
			    headModel = small_avatar.getScaledInstance(120, 120, Image.SCALE_DEFAULT);
			    BufferedImage scaledSkinBufferedImage = toBufferedImage(scaledSkin).getSubimage(0, 0, 128, 128);
			    BufferedImage headModelBufferedImage = toBufferedImage(headModel).getSubimage(0, 0, 120, 120);	
				BufferedImage mergedImage = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
		        Graphics2D g = mergedImage.createGraphics();
		        g.setColor(Color.WHITE);
		        // The white disc spans 10 to 119 behind the figure.
		        g.fillOval(10,10,109,109);
		        g.drawImage(headModelBufferedImage, 4, 4, null);
		        mapImage = mergedImage.getScaledInstance(128, 128, Image.SCALE_DEFAULT);

			}
		} catch (IOException e) {
			// A read failure leaves mapImage null, so render never draws.
			return;
		}
	 }

	/**
	* Converts Image to BufferedImage.
	* @param image Image object
	* @return BufferedImage object
	*/
	public static BufferedImage toBufferedImage(Image image) {
	   if (image instanceof BufferedImage) {
	       return (BufferedImage)image;
	   }
	   // Copies into ARGB so transparency is kept.
	   BufferedImage bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	   Graphics2D bGr = bimage.createGraphics();
	   bGr.drawImage(image, 0, 0, null);
	   bGr.dispose();
	   return bimage;
	}

	/**
	* Flips the image horizontally.
	* @param img BufferedImage object
	* @return BufferedImage object
	*/
	private BufferedImage flipHorizontal(BufferedImage img) {
	  // Together the scale and shift map x to width - x, so a 4-wide strip stays within 0..4 but
	  // reversed.
	  AffineTransform transform = AffineTransform.getScaleInstance(-1d,1d);
	  transform.translate(-img.getWidth(null), 0);
	  AffineTransformOp op = new AffineTransformOp(transform,
	  AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
	  BufferedImage mainBuffer = op.filter(img, null);
	  return mainBuffer;
	}
	
	public void removePlayer(String contains) {
		// Iterates backwards so a removal does not skip the next entry; every matching entry is
		// removed.
		for (int i = renderedPlayers.size()-1; i >= 0; i--) {
			if (renderedPlayers.get(i).equals(contains)) {
				renderedPlayers.remove(i);
			}
		}
		
	}

}
