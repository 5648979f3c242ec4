/*
 * Gets a Google account that grants the drive.file scope and wraps a Drive client built for it,
 * then runs Drive file operations (create, delete, download, search, update) as Play services
 * Tasks. signIn either returns a helper at once or starts the sign-in screen, and in that case the
 * caller must pass that screen's result to signInResult to get a helper. Every operation of one
 * helper runs on its single-thread executor, so its requests run one at a time in the order they
 * were submitted. createTextFile, deleteFolderFile and downloadFile fail their Task on an I/O
 * error, while searchFile and updateFile log the caught exception and complete with null instead.
 */
package com.dralera.dharmalife.science.GoogleDriveBackup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.dralera.database.common.Common;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
	/**
	 * One worker thread means Drive calls queued on this helper never overlap; a later call waits
	 * until the earlier ones finish.
	 */
	private final Executor mExecutor = Executors.newSingleThreadExecutor();
	private final Drive drive;

	public DriveServiceHelper(Drive drive) {
		this.drive = drive;
	}

	public static String EXPORT_TYPE_PLAIN_TEXT = "text/plain";
	/**
	 * Drive's MIME type for folders; passing it as fileMimeType to searchFile limits the matches
	 * to folders of the given name.
	 */
	public static String TYPE_GOOGLE_DRIVE_FOLDER = "application/vnd.google-apps.folder";

	/** Request code of the sign-in screen that signIn starts. */
	public static final int REQUEST_SIGN_IN = 0;

	/**
	 * The helper for the last signed-in account when it already grants the drive.file scope;
	 * otherwise null, and the sign-in screen asking for that scope is started for REQUEST_SIGN_IN,
	 * whose result signInResult reads.
	 */
	public static DriveServiceHelper signIn(Activity activity) {
		// Scope compares by its URI, so contains finds a drive.file grant made at an earlier
		// sign-in.
		Scope driveFileScope = new Scope(DriveScopes.DRIVE_FILE);
		GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
		// With no signed-in account, or one that lacks the scope, control falls through and asks
		// for it.
		if (signInAccount != null && signInAccount.getGrantedScopes().contains(driveFileScope)) {
			return forAccount(activity, signInAccount);
		}
		GoogleSignInOptions signInOptions =
				new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestScopes(driveFileScope)
						.requestEmail()
						.build();
		// The account arrives later in the activity's onActivityResult under REQUEST_SIGN_IN; the
		// null returned here tells the caller no helper is ready yet.
		activity.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions).getSignInIntent(), REQUEST_SIGN_IN);
		return null;
	}

	/** The helper for the account the sign-in screen gave back, or null when the user did not sign in. */
	public static DriveServiceHelper signInResult(Context context, int resultCode, Intent data) {
		Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
		// Both checks are needed: a cancelled screen gives a result code other than RESULT_OK, and
		// a failed sign-in gives an unsuccessful task.
		if (resultCode == Activity.RESULT_OK && getAccountTask.isSuccessful()) {
			return forAccount(context, getAccountTask.getResult());
		}
		return null;
	}

	/** The Drive service is built with the app label as its application name. */
	private static DriveServiceHelper forAccount(Context context, GoogleSignInAccount account) {
		return new DriveServiceHelper(getGoogleDriveService(context.getApplicationContext(), account,
				context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()));
	}

	public static Drive getGoogleDriveService(Context context, final GoogleSignInAccount account, @SuppressLint("UnknownNullness") String appName) {
		// With Google's server, this credential fetches an OAuth token for the chosen account
		// through Play services, limited to the drive.file scope.
		GoogleAccountCredential credential =
				GoogleAccountCredential.usingOAuth2(
						context, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
		credential.setSelectedAccount(account.getAccount());

		// The Drive server's address is a setting, Google's by default. Any other server (the
		// stand-in on this machine) takes the signed-in account's ID token instead of an OAuth token
		// from Google Play services.
		String rootUrl = System.getProperty("dharmalife.drive.rootUrl", Drive.DEFAULT_ROOT_URL);
		HttpRequestInitializer authorization = Drive.DEFAULT_ROOT_URL.equals(rootUrl) ? credential
				: new HttpRequestInitializer() {
					@Override
					public void initialize(HttpRequest request) {
						// The header is set on each request just before it is sent, using the
						// token the account holds at that moment.
						request.getHeaders().setAuthorization("Bearer " + account.getIdToken());
					}
				};
		// The same root URL is given to the client so both authorization paths reach the server
		// they were chosen for; the application name goes into the client's user agent.
		return new Drive.Builder(
				AndroidHttp.newCompatibleTransport(),
				new GsonFactory(),
				authorization)
				.setApplicationName(appName)
				.setRootUrl(rootUrl)
				.build();
	}

	public Task<File> createTextFile(final String displayName, final InputStream content, @Nullable final String parentId) {
		return Tasks.call(mExecutor, new Callable<File>() {
			@Override
			public File call() throws IOException {
				// "root" is Drive's alias for the top of My Drive, so a null parentId creates the
				// file there.
				String rootFolderId = (parentId != null ? parentId : "root");
				List<String> parents = Collections.singletonList(rootFolderId);

				File metadata = new File()
						.setParents(parents)
						.setMimeType("text/plain")
						.setName(displayName);

				// writeTo reads the whole stream and, by the library's default, closes it; the
				// bytes are then held in memory so the upload has a known length.
				InputStreamContent streamContent = new InputStreamContent(null, content);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				streamContent.writeTo(baos);
				ByteArrayContent inputContent = new ByteArrayContent(null, baos.toByteArray());
				// For example, displayName "notes.txt" with parentId null sends metadata with
				// parents ["root"] and type text/plain; the returned File carries the
				// server-assigned id.
				File file = drive.files().create(metadata, inputContent).execute();
				if (file == null) {
					throw new IOException("Null result when requesting file creation.");
				}

				return file;
			}
		});
	}

	public Task<Void> deleteFolderFile(final String fileId) {
		return Tasks.call(mExecutor, new Callable<Void>() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public Void call() throws IOException {
				// A null id makes the call a no-op, and the Task still succeeds with null.
				if (fileId != null) {
					drive.files().delete(fileId).execute();
				}

				return null;
			}
		});
	}

	public Task<Void> downloadFile(final java.io.File target, final String fileId) {
		return Tasks.call(mExecutor, new Callable<Void>() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public Void call() throws IOException {
				// Opening the stream creates or truncates target before any byte is fetched, so a
				// failed download leaves it empty or partial.
				FileOutputStream outputStream = new FileOutputStream(target);
				drive.files().get(fileId).executeMediaAndDownloadTo(outputStream);

				return null;
			}
		});
	}

	public Task<FileList> searchFile(final String name, final String fileMimeType) {
		return Tasks.call(mExecutor, new Callable<FileList>() {
			@Override
			@SuppressLint("SyntheticAccessor")
			public FileList call() {
				FileList result=null;
				try {
					// Both values are quoted and escaped, so a name such as Bob's becomes 'Bob\'s'
					// and stays one string in the query.
					result = drive.files().list()
							.setQ("name = '"+escapeQueryValue(name)+"' and mimeType ='"+escapeQueryValue(fileMimeType)+"'")
							.setSpaces("drive")
							.setFields("files(id, name,size,createdTime,modifiedTime,starred)")
							.execute();

				} catch (Exception e) {
					// Any failure leaves result null, and the Task still succeeds, so callers must
					// check the FileList for null.
					Common.logActivity("searchFile exception : "+e);
				}

				return result;
			}
		});
	}

	// Escapes backslashes and single quotes for use inside a quoted Drive query value.
	private static String escapeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first; doing quotes first would turn the backslash added before
		// a quote into two. For example, a\b'c becomes a\\b\'c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	public Task<File> updateFile(@SuppressLint("UnknownNullness") final java.io.File file, final String mimeType, @Nullable final String parentId, final String fileId) {
		return Tasks.call(mExecutor, new Callable<File>() {
			@Override
			public File call() {
				File result=null;
				try {
					String rootFolderId = (parentId != null ? parentId : "root");
					List<String> parents = Collections.singletonList(rootFolderId);

					// The local file is uploaded as the new content under the given mimeType.
					FileContent streamContent = new FileContent(mimeType, file);
					// An empty File as metadata replaces only the content, leaving the name and
					// parents unchanged.
					result = drive.files().update(fileId, new File(), streamContent).execute();

				} catch (IOException e) {
					// An I/O failure is logged and the Task completes with null rather than
					// failing.
					Common.logActivity("update file exception "+e+"\n");
				} 

				return result;
			}
		});
	}
}
