/*
 * Renders an SVG stream into an ARGB BufferedImage with a Batik ImageTranscoder. A caller passes
 * the stream to the constructor, may set width, height and background colour, then calls
 * createBufferedImage. That method turns each set value into a transcoding hint and keeps the
 * image the transcoder hands to writeImage instead of encoding it to an output.
 */
package com.valdelia.gymApp.system.data.svg;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;

/**
 * Conversion d'une image SVG en image (ARGB) de la taille demandée, avec Batik
 */
public class SVGRasterizer
{
	/**
	 * A size of 0 or less, or a null colour, adds no hint, so Batik's defaults apply.
	 */
	private InputStream stream = null;
	private float imageWidth = 0;
	private float imageHeight = 0;
	private Color backgroundColor = null;

	public SVGRasterizer(InputStream stream)
	{
		this.stream = stream;
	}

	public void setImageWidth(float imageWidth)
	{
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(float imageHeight)
	{
		this.imageHeight = imageHeight;
	}

	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Image produite par Batik, TranscoderException si le flux est absent ou ne donne pas d'image
	 */
	public BufferedImage createBufferedImage() throws TranscoderException
	{
		if (stream == null)
			throw new TranscoderException("Pas d'image SVG");

		// One-slot array because the anonymous transcoder may only use effectively final locals;
		// writeImage fills it.
		final BufferedImage[] resultat = new BufferedImage[1];
		ImageTranscoder transcoder = new ImageTranscoder()
		{
			@Override
			public BufferedImage createImage(int width, int height)
			{
				return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			}

			@Override
			public void writeImage(BufferedImage image, TranscoderOutput output)
			{
				resultat[0] = image;
			}
		};
		if (imageWidth > 0)
			transcoder.addTranscodingHint(ImageTranscoder.KEY_WIDTH, Float.valueOf(imageWidth));
		if (imageHeight > 0)
			transcoder.addTranscodingHint(ImageTranscoder.KEY_HEIGHT, Float.valueOf(imageHeight));
		if (backgroundColor != null)
			transcoder.addTranscodingHint(ImageTranscoder.KEY_BACKGROUND_COLOR, backgroundColor);
		// The output argument is null because writeImage never reads it. The stream is read here
		// but not closed, so closing it stays the caller's job.
		transcoder.transcode(new TranscoderInput(stream), null);

		// Null here means Batik returned without ever calling writeImage.
		if (resultat[0] == null)
			throw new TranscoderException("Pas d'image produite");
		return resultat[0];
	}
}
