/*
 * Full-screen backdrop that loads and shows one fixed blurred background image.
 */
package com.jalrinor.sweet_swap.backdrop;

public class BlurBackdrop extends TextureBackdrop {
	public BlurBackdrop() {
		super("Backgrounds/BackgroundABlur.jpg");
	}
}
