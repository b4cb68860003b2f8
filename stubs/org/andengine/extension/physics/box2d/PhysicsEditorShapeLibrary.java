/* Stand-in for the PhysicsEditor shape library of AndEngine's Box2D extension, written from the game's calls. */
package org.andengine.extension.physics.box2d;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.shape.IShape;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Bodies read from a PhysicsEditor-like <bodydef>: each <body> holds <fixture>s, whose <circle>s
 * and <polygon>s become one Box2D fixture each. Units are pixels relative to the body's centre.
 */
public class PhysicsEditorShapeLibrary {
	private final HashMap<String, BodyDef> mBodyDefs = new HashMap<String, BodyDef>();
	private final HashMap<String, ArrayList<Part>> mParts = new HashMap<String, ArrayList<Part>>();

	/** One fixture to be: its definition and the circle {x, y, radius} or the polygon's vertices, in metres. */
	private static class Part {
		final FixtureDef mFixtureDef;
		final float[] mValues;

		Part(final FixtureDef pFixtureDef, final float[] pValues) {
			this.mFixtureDef = pFixtureDef;
			this.mValues = pValues;
		}
	}

	/** Reads the bodies of the asset; a missing or broken one throws an IllegalStateException. */
	public void open(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private ArrayList<Part> mBodyParts;
				private FixtureDef mFixtureDef;
				private ArrayList<Float> mVertices;

				@Override
				public void startElement(final String pUri, final String pLocalName, final String pName, final Attributes pAttributes) {
					switch (pName) {
					case "body":
						final BodyDef bodyDef = new BodyDef();
						bodyDef.type = Boolean.parseBoolean(pAttributes.getValue("dynamic")) ? BodyType.DynamicBody : BodyType.StaticBody;
						bodyDef.bullet = Boolean.parseBoolean(pAttributes.getValue("bullet"));
						bodyDef.fixedRotation = Boolean.parseBoolean(pAttributes.getValue("fixedRotation"));
						this.mBodyParts = new ArrayList<Part>();
						PhysicsEditorShapeLibrary.this.mBodyDefs.put(pAttributes.getValue("name"), bodyDef);
						PhysicsEditorShapeLibrary.this.mParts.put(pAttributes.getValue("name"), this.mBodyParts);
						break;
					case "fixture":
						this.mFixtureDef = PhysicsFactory.createFixtureDef(number(pAttributes, "density"), number(pAttributes, "restitution"),
								number(pAttributes, "friction"), Boolean.parseBoolean(pAttributes.getValue("isSensor")),
								(short) Integer.parseInt(pAttributes.getValue("filter_categoryBits")), (short) Integer.parseInt(pAttributes.getValue("filter_maskBits")),
								(short) Integer.parseInt(pAttributes.getValue("filter_groupIndex")));
						break;
					case "circle":
						this.mBodyParts.add(new Part(this.mFixtureDef, new float[] { meters(pAttributes, "x"), meters(pAttributes, "y"), meters(pAttributes, "r") }));
						break;
					case "polygon":
						this.mVertices = new ArrayList<Float>();
						break;
					case "vertex":
						this.mVertices.add(meters(pAttributes, "x"));
						this.mVertices.add(meters(pAttributes, "y"));
						break;
					}
				}

				@Override
				public void endElement(final String pUri, final String pLocalName, final String pName) {
					if (pName.equals("polygon")) {
						final float[] vertices = new float[this.mVertices.size()];
						for (int i = 0; i < vertices.length; i++) {
							vertices[i] = this.mVertices.get(i);
						}
						this.mBodyParts.add(new Part(this.mFixtureDef, vertices));
					}
				}
			});
		} catch (final Exception e) {
			throw new IllegalStateException("Cannot read shapes " + pAssetPath, e);
		}
	}

	private static float number(final Attributes pAttributes, final String pName) {
		return Float.parseFloat(pAttributes.getValue(pName));
	}

	private static float meters(final Attributes pAttributes, final String pName) {
		return number(pAttributes, pName) / PIXEL_TO_METER_RATIO_DEFAULT;
	}

	/** Builds the named body centred on the shape's scene centre and turned as the shape is. */
	public Body createBody(final String pName, final IShape pShape, final PhysicsWorld pPhysicsWorld) {
		final float[] center = pShape.getSceneCenterCoordinates();
		return this.createBody(pName, pPhysicsWorld, center[0] / PIXEL_TO_METER_RATIO_DEFAULT, center[1] / PIXEL_TO_METER_RATIO_DEFAULT,
				pShape.getRotation() * MathUtils.degreesToRadians);
	}

	/** Builds the named body at the world's origin. */
	public Body createBody(final String pName, final PhysicsWorld pPhysicsWorld) {
		return this.createBody(pName, pPhysicsWorld, 0, 0, 0);
	}

	private Body createBody(final String pName, final PhysicsWorld pPhysicsWorld, final float pX, final float pY, final float pAngle) {
		final BodyDef bodyDef = this.mBodyDefs.get(pName);
		bodyDef.position.set(pX, pY);
		bodyDef.angle = pAngle;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		for (final Part part : this.mParts.get(pName)) {
			final float[] values = part.mValues;
			final Shape shape;
			if (values.length == 3) {
				final CircleShape circle = new CircleShape();
				circle.setPosition(new Vector2(values[0], values[1]));
				circle.setRadius(values[2]);
				shape = circle;
			} else {
				final PolygonShape polygon = new PolygonShape();
				polygon.set(values);
				shape = polygon;
			}
			part.mFixtureDef.shape = shape;
			body.createFixture(part.mFixtureDef);
			shape.dispose();
		}
		return body;
	}
}
