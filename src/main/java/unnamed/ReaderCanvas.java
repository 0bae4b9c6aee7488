package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen reader that pages through one quarter at a time with the up and down keys. When the
 * first or last page is passed, it loads the neighbouring quarter from SiparaIndex. Loading runs
 * on a background thread, and the layoutReady flag keeps relayout from running during that load.
 * In scroll mode the arrow keys pan the page in 20-pixel steps instead.
 */
public final class ReaderCanvas extends Canvas {
	private int width;
	private int height;
	private AppController owner;
	private PageNavigator reader;
	private boolean layoutReady = false;
	/**
	 * -1 means no quarter has been chosen yet, and paint skips creating the reader.
	 */
	private int quarter = -1;
	private int position;
	private byte fontKind = 1;
	private int scrollX;
	private int scrollY;
	private CanvasPainter renderer;
	private boolean paused = false;
	private boolean scrollMode = false;

	public ReaderCanvas(AppController owner, byte fontKind) {
		this.owner = owner;
		this.fontKind = fontKind;
	}

	/**
	 * Reads the number back from the open book's name, so the reader has to exist already.
	 */
	public final int getQuarter() {
		return ParaMenu.parseNumber(reader.bookName);
	}

	public final int getPageStart() {
		return reader.getPageStart();
	}

	public final void paint(Graphics g) {
		if (paused) {
			return;
		}
		if (width != getWidth() || height != getHeight()) {
			width = getWidth();
			height = getHeight();
			relayout();
		}
		// The reader is created lazily on the first paint after a quarter is set, because
		// loadQuarter called earlier only records the quarter and position.
		if (reader == null && quarter != -1) {
			reader = new PageNavigator(new ResourceDataSource(), owner.viewMode);
			reader.setPageSize(width, height);
			try {
				loadQuarter(quarter, position);
			} catch (Exception e) {
				Log.error(Strings.getMessage(Strings.LOAD_ERROR), e);
			}
		}
		g.setColor(0xf9f9f9);
		g.fillRect(0, 0, width, height);
		if (reader != null) {
			if (renderer == null) {
				renderer = new CanvasPainter();
			}
			// The graphics context is handed over only for this draw, and passing null afterwards
			// releases it.
			renderer.begin(g, width, height);
			if (scrollMode) {
				// Scroll mode draws at the pan offsets using font kind 2 in place of the chosen
				// font.
				reader.drawPage(scrollX, scrollY, width, height, renderer, (byte) 2);
			} else {
				reader.drawPage(0, 0, width, height, renderer, fontKind);
			}
			renderer.begin(null, 0, 0);
		}
		g.setClip(0, 0, width, height);
	}

	public final void relayout() {
		// Skipped while a load is running or before the first load has finished; the flag is
		// cleared during layout so a nested call does nothing.
		if (layoutReady) {
			reader.setPageSize(width, height);
			layoutReady = false;
			reader.layout(fontKind);
			layoutReady = true;
		}
	}

	public final void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
			case Canvas.LEFT: {
				if (scrollMode) {
					scrollX += 20;
					repaint();
					return;
				}
				owner.goBack();
				return;
			}
			case Canvas.RIGHT: {
				if (scrollMode) {
					scrollX -= 20;
					repaint();
					return;
				}
				break;
			}
			case Canvas.UP: {
				if (scrollMode) {
					scrollY += 20;
					repaint();
					return;
				}
				int prevIndex;
				try {
					// Only after the first page is passed does it switch to the previous quarter,
					// passing the largest int as the position, whereas moving forward passes 0.
					if (!reader.previousPage() && (prevIndex = SiparaIndex.previousQuarter(quarter)) != -1) {
						loadQuarter(prevIndex, Integer.MAX_VALUE);
					}
					new StringBuffer(String.valueOf(SiparaIndex.getSiparaLabel(quarter))).append(" ").append(pageLabel()).toString();
				} catch (IOException e) {
					Log.error(getClass().getName(), e);
				}
				repaint();
				return;
			}
			case Canvas.DOWN: {
				if (scrollMode) {
					scrollY -= 20;
					repaint();
					return;
				}
				int nextIndex;
				try {
					if (!reader.nextPage() && (nextIndex = SiparaIndex.nextQuarter(quarter)) != -1) {
						loadQuarter(nextIndex, 0);
					}
					new StringBuffer(String.valueOf(SiparaIndex.getSiparaLabel(quarter))).append(" ").append(pageLabel()).toString();
				} catch (IOException e) {
					Log.error(getClass().getName(), e);
				}
				repaint();
				return;
			}
			case Canvas.FIRE: {
				if (scrollMode) {
					exitScrollMode();
					repaint();
					return;
				}
				owner.showMainMenu();
				return;
			}
		}
	}

	public final void keyReleased(int keyCode) {
	}

	/**
	 * The quarter and position are stored first; if no reader exists yet, paint opens them later.
	 */
	public final void loadQuarter(int quarter, int position) {
		this.quarter = quarter;
		this.position = position;
		if (reader != null) {
			Strings.getMessage(Strings.LOADING);
			Thread loader;
			(loader = new Thread() {
				public final void run() {
					layoutReady = false;
					try {
						String bookName = ParaMenu.formatNumber(ReaderCanvas.this.quarter);
						reader.open(bookName, ReaderCanvas.this.position, fontKind);
					} catch (Exception e) {
						Log.error(getClass().getName(), e);
					}
					layoutReady = true;
					ReaderCanvas.this.repaint();
				}
			}).setPriority(Thread.MAX_PRIORITY);
			loader.start();
		}
	}

	private final String pageLabel() {
		// Shows the page number 1-based: pageIndex 2 of 10 pages gives "3/10".
		return Strings.getMessage(Strings.PAGE_POSITION, new StringBuffer(String.valueOf(reader.pageIndex + 1)).append("/").append(reader.getPageCount()).toString());
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
		repaint();
	}

	/**
	 * Each entry into or exit from scroll mode resets the pan offsets, so panning never carries
	 * over.
	 */
	public final void enterScrollMode() {
		scrollX = 0;
		scrollY = 0;
		scrollMode = true;
	}

	public final void exitScrollMode() {
		scrollX = 0;
		scrollY = 0;
		scrollMode = false;
	}
}
