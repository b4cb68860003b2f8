/* Stand-in for AndEngine's TexturePackLoader, written from the game's calls: reads TexturePacker's XML for AndEngine. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TextureRegion;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
	private final String mAssetBasePath;

	/**
	 * The TextureManager is ignored here, unlike AndEngine, which uses it for the pack's texture;
	 * regions below also keep only size and source, not position or rotation.
	 */
	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mAssetBasePath = pAssetBasePath;
	}

	/**
	 * Parses <texture file=".."> and its <textureregion id src width height> elements; the image
	 * file is relative to the base path too.
	 */
	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final String[] file = new String[1];
		try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(final String pUri, final String pLocalName, final String pName, final Attributes pAttributes) {
					if (pName.equals("texture")) {
						file[0] = pAttributes.getValue("file");
					} else if (pName.equals("textureregion")) {
						library.put(Integer.parseInt(pAttributes.getValue("id")), new TextureRegion(Float.parseFloat(pAttributes.getValue("width")),
								Float.parseFloat(pAttributes.getValue("height")), pAttributes.getValue("src")));
					}
				}
			});
		} catch (final Exception e) {
			throw new TexturePackParseException(e);
		}
		return new TexturePack(pAssetManager, this.mAssetBasePath + file[0], library);
	}
}
