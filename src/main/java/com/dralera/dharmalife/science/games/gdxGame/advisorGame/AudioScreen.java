/*
 * Shows a prompt offering to download a game's audio archive, runs the download on a background
 * AudioThread, then unpacks the archive into LifeLiteral.FILES_PATH and hands over to GameScreen.
 * The click listeners and the AudioThread write the shared downloadStatus and downloadProgress
 * fields, and render polls them every frame and acts on the current state. The constructor creates
 * the actors. show must run before render because it lays the actors out and builds the stage.
 * dispose tears the actors down and cancels a download that has not finished.
 */
package com.dralera.dharmalife.science.games.gdxGame.advisorGame;

import com.dralera.database.common.LifeLiteral;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.dralera.dharmalife.science.R;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.AdvisorImagePositions;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Constants;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.Constants.DownloadStatus;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.MultiTexture;
import com.dralera.dharmalife.science.games.gdxGame.advisorGame.common.SingleTexture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AudioScreen implements Screen {
	/**
	 * Screen size in pixels, captured once when the screen is built; resize does nothing, so the
	 * layout keeps these values.
	 */
	private final float WORLD_WIDTH = Gdx.graphics.getWidth();
	private final float WORLD_HEIGHT = Gdx.graphics.getHeight();
	private final GameLauncher activity;
	private Stage stage = null;
	private Label messageLabel = null;
	private SingleTexture okButton = null;
	private SingleTexture cancelButton = null;
	private SingleTexture stopButton = null;
	private MultiTexture screenBackground = null;
	private AdvisorImagePositions getImagePositions = null;
	private NetworkInfo networkInfo = null;
	private ConnectivityManager connectivityManager = null;
	/**
	 * downloadTask, downloadProgress and downloadStatus are package-private so AudioThread can
	 * write them, while render reads them each frame.
	 */
	AsyncTask<String, Integer, Long> downloadTask = null;
	int downloadProgress = 0;
	DownloadStatus downloadStatus = DownloadStatus.NONE;
	/**
	 * Lets the STOP toast appear once, although render sees STOP on every following frame.
	 */
	private boolean stopNotified = false;
	/**
	 * Archive name: an alternateActionId of 42 gives "42.zip". It is both the download target
	 * under FILES_PATH and the source that unpackZip reads.
	 */
	String zipFileName;

	AudioScreen(GameLauncher activity) {
		this.activity = activity;
		zipFileName = this.activity.alternateActionId + ".zip";
		// Only the actors are created here; sizes and positions are set in show, which first
		// builds AdvisorImagePositions.
		initScreenBackground();
		initLables();
		initButtons();
	}

	/**
	 * Detaches the buttons from their stage; dispose calls this before disposing the stage itself.
	 */
	private void disposeButtons() {
		okButton.remove();
		cancelButton.remove();
		stopButton.remove();
	}

	private void disposeLabels() {
		messageLabel.remove();
	}

	private void disposeScreenBackground() {
		screenBackground.remove();
	}

	/**
	 * Reads this package's versionName from PackageManager, returning null when the package lookup
	 * throws NameNotFoundException.
	 */
	private String getAppVersion() {
		PackageManager packageManager = this.activity.getPackageManager();
		String appVersion;
		try {
			appVersion = packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			appVersion = null;
		}

		return appVersion;
	}

	/**
	 * Builds two candidate URLs, a shared folder and a version folder. Version "2.3.1" becomes
	 * "v2_3_1", so the second ends in "/v2_3_1/42.zip".
	 */
	private String[] getDownloadUrls() {
		return new String[] { "http://www.audio-host.example/app/advisorGame/audioFiles/" + zipFileName, "http://www.audio-host.example/app/advisorGame/audioFiles/" + "v" + getAppVersion().replace('.', '_') + "/" + zipFileName };
	}

	private void initButtons() {
		okButton = new SingleTexture(601);
		cancelButton = new SingleTexture(602);
		stopButton = new SingleTexture(603);
	}

	private void initLables() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("gdxCommon/fonts/" + "Times_New_Roman_Normal.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		// The font height scales with screen height: a 1920 px screen gives 1920/37 ≈ 51.9,
		// truncated to 51.
		parameter.size = (int) (WORLD_HEIGHT / 37);
		BitmapFont font = generator.generateFont(parameter);
		// The generator can be released once the font is generated; the BitmapFont stays in use by
		// the label style.
		generator.dispose();
		LabelStyle labelStyle = new LabelStyle(font, Color.WHITE);
		messageLabel = new Label("The audio files for this game will need a few minutes to download.\n Please ensure you have a stable internet connection while downloading the audio files.\n" +
				"Do you want to download them now?", labelStyle);
	}

	private void initScreenBackground() {
		// gameId 1001 selects image 1001; every other game uses 1002.
		int backgroundImage = (this.activity.gameId != 1001) ? 1002 : 1001;
		screenBackground = new MultiTexture(backgroundImage, 1);
	}

	/**
	 * Buttons are 30% by 10% of the width and sit below the label. On a 1080 px wide screen they
	 * are 324x108 at x 198 (ok), 558 (cancel) and 378 (stop), with y equal to half the label's y
	 * minus 108. Stop stays hidden until a download starts.
	 */
	private void setButtons() {
		this.okButton.setSize(WORLD_WIDTH * .3f, WORLD_WIDTH * .1f);
		this.okButton.setPosition((WORLD_WIDTH / 3) - (this.okButton.getWidth() / 2), (this.messageLabel.getY() / 2) - this.okButton.getHeight());
		this.okButton.setVisible(true);
		this.cancelButton.setSize(WORLD_WIDTH * .3f, WORLD_WIDTH * .1f);
		this.cancelButton.setPosition((WORLD_WIDTH * 2 / 3) - (this.cancelButton.getWidth() / 2), (this.messageLabel.getY() / 2) - this.cancelButton.getHeight());
		this.cancelButton.setVisible(true);
		this.stopButton.setSize(WORLD_WIDTH * .3f, WORLD_WIDTH * .1f);
		this.stopButton.setPosition((WORLD_WIDTH / 2) - (this.stopButton.getWidth() / 2), (this.messageLabel.getY() / 2) - this.stopButton.getHeight());
		this.stopButton.setVisible(false);
	}

	/**
	 * The label's y is taken from the background's y, so setScreenBackground must run first. It is
	 * 85% of the width and centred, so x is 81 on a 1080 px screen.
	 */
	private void setLabels() {
		this.messageLabel.setWrap(true);
		this.messageLabel.setAlignment(Align.top);
		this.messageLabel.setWidth(WORLD_WIDTH * .85f);
		this.messageLabel.setPosition((WORLD_WIDTH / 2) - (this.messageLabel.getWidth() / 2),
				this.screenBackground.getY() - this.messageLabel.getHeight() - (WORLD_WIDTH * .1f));
	}

	private void setScreenBackground() {
		this.screenBackground.setSize(this.getImagePositions.getFull_image_width(), this.getImagePositions.getFull_image_height());
		this.screenBackground.setPosition(this.getImagePositions.getFull_image_pos_x(),
				this.getImagePositions.getFull_image_pos_y());
	}

	/**
	 * Canonicalizes both paths, which resolves ".." segments and links. The target is accepted
	 * only if it is the base itself or lies under base plus a separator. An entry such as
	 * "../x.mp3" therefore throws IOException, which unpackZip turns into false.
	 */
	private static File resolveEntryFile(String baseDir, String entryName) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, entryName).getCanonicalFile();
		// Appending the separator stops a sibling folder whose name merely starts with the base
		// name from passing the prefix test.
		if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Zip entry is outside the target folder: " + entryName);
		}
		return target;
	}

	/**
	 * Copies each archive entry in 1 KB chunks to its resolved path under FILES_PATH. Returns true
	 * after the last entry, and false on any IOException, including an entry rejected by
	 * resolveEntryFile.
	 */
	private boolean unpackZip(String zipFilePath) {
		InputStream zipFileStream;
		ZipInputStream zipInputStream;
		ZipEntry zipEntry;

		try {
			zipFileStream = new FileInputStream(LifeLiteral.FILES_PATH + zipFilePath);
			zipInputStream = new ZipInputStream(new BufferedInputStream(zipFileStream));
			byte[] buffer = new byte[1024];
			int byteCount;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String unzipFilePath = zipEntry.getName();
				File entryFile = resolveEntryFile(LifeLiteral.FILES_PATH, unzipFilePath);
				if (zipEntry.isDirectory()) {
					File unzipFile = entryFile;
					// A newly created directory needs no further extraction
					if (unzipFile.mkdirs()) {
						continue;
					}
				}
				FileOutputStream unzipFileStream = new FileOutputStream(entryFile);
				// read returns -1 at the end of the current entry, not of the whole archive.
				while ((byteCount = zipInputStream.read(buffer)) != -1) {
					unzipFileStream.write(buffer, 0, byteCount);
				}
				unzipFileStream.close();
				// Closing the entry positions the stream for the next getNextEntry call.
				zipInputStream.closeEntry();
			}
			zipInputStream.close();

			return true;
		} catch (IOException e) {
			e.printStackTrace();

			return false;
		}
	}

	@Override
	public void dispose() {
		// Actors are removed before the stage that holds them is disposed.
		disposeScreenBackground();
		disposeLabels();
		disposeButtons();
		this.stage.dispose();
		// A download still pending or running is cancelled with interruption, so AudioThread's
		// onPostExecute will not run and will not set a status on this disposed screen.
		if (this.downloadTask != null && (this.downloadTask.getStatus() == AsyncTask.Status.RUNNING ||
				this.downloadTask.getStatus() == AsyncTask.Status.PENDING)) {
			this.downloadTask.cancel(true);
		}
		// The COMPLETED branch of render reaches this screen through this field, so it is null
		// after disposal.
		this.activity.gameMain.audioScreen = null;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float v) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Acts on the status last written by a listener or by AudioThread; NONE, STARTED and END
		// do nothing here and fall through to drawing.
		switch (downloadStatus) {
			case DOWNLOADING:
				// Progress is an integer percentage, so 995 of 1000 bytes already counts as 99.
				// From there on the label shows the processing text and the stop button is hidden.
				if (downloadProgress >= 99) {
					messageLabel.setText("\n\nProcessing the downloaded files");
					stopButton.setVisible(false);
					break;
				}
				messageLabel.setText("Downloading Audio Files" + "\n\n" + downloadProgress + "% completed");
				break;
			case COMPLETED:
				try {
					// Unpacking runs on the render thread, so this frame lasts until the archive
					// is extracted. A false result or any exception switches to STOP, which shows
					// the failure toast.
					boolean isUnziped = unpackZip(zipFileName);
					if (isUnziped) {
						int audioCount = 0;
						// Counts how many rows in gameData.dbData have their .mp3 present under
						// FILES_PATH.
						for (int j = 0; j < this.activity.gameMain.gameData.dbData.size(); j++) {
							String aFile = LifeLiteral.FILES_PATH + this.activity.gameMain.gameData.dbData.get(j).getAudioFileName() + ".mp3";
							File outputFile = new File(aFile);
							if (outputFile.exists()) {
								audioCount++;
							}
						}
						// Remove the archive once every audio file is in place
						if (audioCount == this.activity.gameMain.gameData.dbData.size()) {
							// The archive is kept when any file is missing: for example, with 11
							// files found for 12 rows it stays on disk.
							File folder = new File(LifeLiteral.FILES_PATH + zipFileName);
							if (folder.exists() && folder.delete()) {
								System.out.println("file has deleted successfully");
							}
						}
						// Disposes this same screen through gameMain, then switches to a new
						// GameScreen.
						this.activity.gameMain.audioScreen.dispose();
						this.activity.gameMain.gameScreen = new GameScreen(this.activity);
						this.activity.gameMain.setScreen(this.activity.gameMain.gameScreen);
						// Returning skips stage.act and draw, which would otherwise run on the
						// stage disposed just above.
						return;
					} else
						downloadStatus = DownloadStatus.STOP;
				} catch (Exception e) {
					e.printStackTrace();
					downloadStatus = DownloadStatus.STOP;
				}
				break;
			case FAILED:
				// The dialog is shown once, because the status then moves to END, which no case
				// handles.
				activity.showGameAlertDialog("Download Failed.\nTry again.");
				downloadStatus = DownloadStatus.END;
				break;
			case STOP:
				if (!stopNotified) {
					// The toast message is the same whether the user pressed stop or unpacking
					// failed.
					activity.errorToast(activity, "Download Failed");
					stopNotified = true;
				}
				break;
			case CANCEL:
				// Cancel closes the whole activity.
				activity.finish();
				break;
		}
		// The frame delta is capped at 1/30 s, so a long frame, such as one spent unpacking, does
		// not make the actors jump.
		this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		this.stage.draw();
	}

	@Override
	public void resize(int i, int i2) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		// Layout must go background, then label, then buttons, because each position is taken from
		// the one before.
		this.getImagePositions = new AdvisorImagePositions(this.WORLD_WIDTH, this.WORLD_HEIGHT);
		setScreenBackground();
		setLabels();
		setButtons();
		this.stage = new Stage();
		this.stage.addActor(this.screenBackground);
		this.stage.addActor(this.messageLabel);
		this.stage.addActor(this.okButton);
		this.stage.addActor(this.cancelButton);
		this.stage.addActor(this.stopButton);
		// Routes touch input to the stage so the three button listeners receive clicks.
		Gdx.input.setInputProcessor(this.stage);
		this.okButton.addListener(new ClickListener() {
			@SuppressLint("SyntheticAccessor")
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Acts only from NONE, and moves to STARTED right away, so repeated taps start no
				// second download.
				if (downloadStatus == Constants.DownloadStatus.NONE) {
					downloadStatus = DownloadStatus.STARTED;
					connectivityManager = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					// A download starts only when an active network reports itself connected;
					// otherwise a no-connection dialog is shown.
					if (networkInfo != null && networkInfo.isConnected()) {
						okButton.setVisible(false);
						cancelButton.setVisible(false);
						stopButton.setVisible(true);
						messageLabel.setText("Downloading Audio Files");
						downloadTask = new AudioThread(AudioScreen.this);
						// Each start gets its own single-thread executor; both URLs from
						// getDownloadUrls are passed as the task arguments.
						downloadTask.executeOnExecutor(Executors.newSingleThreadExecutor(), getDownloadUrls());
					} else {
						activity.showGameAlertDialog(activity.getString(R.string.noInternetConnection));
					}
				}
			}
		});

		this.cancelButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// render reacts on its next frame by finishing the activity.
				downloadStatus = DownloadStatus.CANCEL;
			}
		});

		this.stopButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the status changes; render then shows the failure toast once.
				downloadStatus = DownloadStatus.STOP;
			}
		});
	}

}
