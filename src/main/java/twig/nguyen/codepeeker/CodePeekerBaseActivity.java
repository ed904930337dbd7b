/*
 * Shows a chosen text file as syntax-highlighted HTML in a WebView, and otherwise shows a bundled
 * home page. A path comes from a share intent, a file-chooser result or the brush-mapping dialog.
 * openFile picks a brush script by file extension, or asks the user through FileMapDialogFragment
 * when none is known. It then reads and HTML-escapes the file in an AsyncTask and loads the built
 * page. The page calls back through JSInterface.doneOpen to set isFileOpen, which decides whether
 * back and up close the file or finish. G.settings is assigned in onCreate and cleared in
 * onDestroy, so every settings read here assumes it runs between those two calls.
 */
package twig.nguyen.codepeeker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lamerman.FileDialogOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import twig.nguyen.G;
import twig.nguyen.codepeeker.activities.SettingsActivity;
import twig.nguyen.codepeeker.fragments.FileMapDialogFragment;
import twig.nguyen.common.activities.RotateActivity;

public abstract class CodePeekerBaseActivity extends RotateActivity implements FileMapDialogFragment.FileMapDialogResponses {

	/**
	 * Request codes for startActivityForResult. onActivityResult acts only on
	 * ACTIVITY_CHOOSE_FILE, so a settings result falls to the default branch and is ignored.
	 */
	protected final int ACTIVITY_CHOOSE_FILE = 1;
	protected final int ACTIVITY_SETTINGS = 2;

	protected WebView m_webview = null;
	/**
	 * Becomes true only when the loaded page calls doneOpen, and loadHome resets it. Back, up and
	 * "Go to line" all branch on it.
	 */
	protected boolean isFileOpen = false;

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set up up button
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// setup settings
		G.settings = getSettings();
		// Both fields refer to the one object built by the overridable getSettings, not to two
		// copies.
		G.settingsBase = G.settings;

		// build extension mappings map
		if (G.fileExtToJSMap == null) {
			// The map is built only while the shared field is null, so later activity instances
			// reuse the first one.
			G.fileExtToJSMap = new BrushToJsMap();
		}

		setContentView(R.layout.activity_main);
		m_webview = (WebView) findViewById(R.id.webView);
		// Runs after setContentView and after G.settings is set, because initControls may open the
		// changelog dialog, which reads G.settings.version.
		initControls();

		// setup webview
		m_webview.getSettings().setJavaScriptEnabled(true);
		m_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		Utils.disableWebviewZoomControls(m_webview);

		// expose the JS interface to the page
		Utils.fixWebViewJSInterface(m_webview, getJSInterface(), "Android", "_gbjsfix:");

		// When the activity is recreated, the saved page is restored rather than reloaded. The
		// else branch runs only on a fresh start.
		if (savedInstanceState != null) {
			// A recreated activity restores the saved WebView page and skips both the intent check
			// and the home page.
			m_webview.restoreState(savedInstanceState);
		} else {
			boolean loadHome = true;
			// check passed in intent for a file open
			Intent intent = getIntent();
			// Only a share intent carrying EXTRA_STREAM opens a file at start. If its URI cannot
			// be turned into a path, loadHome still stays true and the home page is shown.
			if (Intent.ACTION_SEND.equals(intent.getAction())) {
				Bundle extras = intent.getExtras();
				if (extras.containsKey(Intent.EXTRA_STREAM)) {
					Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);

					String filename = parseUriToFilename(uri);
					if (filename != null) {
						loadHome = false;
						openFile(filename);
					}
				}
			}

			if (loadHome) {
				loadHome();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// save settings
		G.settings.saveSettings(this);
		// Settings are written out before the shared reference is cleared, and the clearing comes
		// before the superclass teardown.
		G.settings = null;

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu menuOptions = menu.addSubMenu("Options");
		getMenuInflater().inflate(R.menu.menu, menuOptions);
		// The inflated items go into an "Options" submenu whose entry is always shown in the
		// action bar with an overflow-style icon.
		MenuItemCompat.setShowAsAction(menuOptions.getItem(), MenuItem.SHOW_AS_ACTION_ALWAYS);
		menuOptions.getItem().setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_dark);
		return true;
	}

	protected void loadHome() {
		// Resets the open-file state: the flag is cleared, the up arrow is hidden, the app name
		// replaces the file title, and the bundled home page is loaded.
		isFileOpen = false;
		getSupportActionBar().setDisplayHomeAsUpEnabled(isFileOpen);
		getSupportActionBar().setTitle(getString(R.string.app_name));
		getSupportActionBar().setSubtitle(null);
		m_webview.loadUrl("file:///android_asset/home.html");
	}

	/**
	 * Back button pressed
	 */
	public void onBackButtonPressed() {
		// With no file open, back finishes the activity. With a file open, it closes the file
		// either at once or after a confirmation dialog, as showCloseConfirmation decides.
		if (!isFileOpen) {
			finish();
		} else {
			if (!G.settings.showCloseConfirmation) {
				closeFile();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Close file \"" + getSupportActionBar().getTitle() + "\"?")
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								closeFile();
							}
						}).setNegativeButton("Cancel", null).create();
				dialog.show();
			}
		}
	}

	private void closeFile() {
		// Closing a file either ends the activity or returns to the home page, depending on
		// exitOnClose.
		if (G.settings.exitOnClose) {
			finish();
		} else {
			loadHome();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the key-down of back is consumed, and returning true keeps the default back
		// handling from also finishing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onBackButtonPressed();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();

		// The action-bar up arrow gets the same close-or-finish behaviour as the back key.
		if (id == android.R.id.home) {
			onBackButtonPressed();
		} else if (id == R.id.itemGoToLine) {
			openGoToLineDialog();
		} else if (id == R.id.itemSettings) {
			startActivityForResult(new Intent(CodePeekerBaseActivity.this, SettingsActivity.class), ACTIVITY_SETTINGS);
		} else if (id == R.id.itemAbout) {
			openAboutDialog();
		} else if (id == R.id.itemOpen) {
			openFileDialog();
		} else if (id == R.id.itemRate) {
			openPlayStoreUrl();
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	protected void openAboutDialog() {
		// The dialog title is the app name followed by " v" and the version from settings.
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.app_name));
		sb.append(" v");
		sb.append(G.settings.version);

		ScrollView layout = (ScrollView) getLayoutInflater().inflate(R.layout.dialog_about, null);

		// add hyperlinks
		for (int i : new int[] { R.id.linkAlexGorbatchev, R.id.linkDryIcons }) {
			TextView tv = (TextView) layout.findViewById(i);
			Linkify.addLinks(tv, Linkify.WEB_URLS);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(sb.toString()).setInverseBackgroundForced(true).setView(layout)
				.setNeutralButton("Change Log", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openChangelogDialog();
					}
				});
		// Subclasses may add their own button to both the about and changelog dialogs.
		addProButton(builder);

		builder.create().show();
	}

	protected void openChangelogDialog() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getResources().getString(R.string.app_name));
		sb.append(" v");
		sb.append(G.settings.version);

		RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_changelog, null);
		TextView tvChanges = (TextView) layout.findViewById(R.id.txtChangeLog);

		try {
			InputStream inputStream = this.getResources().openRawResource(R.raw.changelog);
			// The whole raw changelog is read into one buffer sized by available() and decoded
			// with the platform default charset. An IOException is rethrown unchecked rather than
			// shown to the user.
			byte[] buffer = new byte[inputStream.available()];

			inputStream.read(buffer);
			inputStream.close();

			tvChanges.setText(new String(buffer));
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(sb.toString()).setInverseBackgroundForced(true).setView(layout);
		addProButton(builder);

		builder.create().show();
	}

	protected void openGoToLineDialog() {
		// Scrolling calls scrollToLine inside the loaded page, so without an open file there is
		// nothing to scroll.
		if (!isFileOpen) {
			Toast.makeText(this, "Please open a file first.", Toast.LENGTH_SHORT).show();
		} else {
			final ScrollView layout = (ScrollView) getLayoutInflater().inflate(R.layout.dialog_go_to_line, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Go to line number").setView(layout)
					.setNeutralButton("Go", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TextView view = (TextView) layout.findViewById(R.id.tvLineNumber);
							// Empty or non-numeric text, zero and negatives all go through the
							// same NumberFormatException path. For example "0", "-3" and "abc"
							// each show "Invalid line number." and scroll nothing.
							int lineNumber = -1;
							try {
								lineNumber = Integer.parseInt(view.getText().toString());
								if (lineNumber <= 0) {
									throw new NumberFormatException();
								}
							} catch (NumberFormatException e) {
								Toast.makeText(CodePeekerBaseActivity.this, "Invalid line number.", Toast.LENGTH_SHORT).show();
								return;
							}

							// scroll webview to the line
							String jsCommand = "javascript: scrollToLine(" + lineNumber + ");";
							// A javascript: URL runs scrollToLine inside the current page without
							// reloading it.
							m_webview.loadUrl(jsCommand);
						}
					});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_CHOOSE_FILE:
			if (resultCode == RESULT_OK) {
				String filePath = null;
				// The result is read the same way the browser was chosen. The system chooser
				// returns a URI that must be mapped to a path, while the built-in dialog returns a
				// path plus the folder, which is kept as lastPath for the next open.
				if (G.settings.useSystemFileBrowser) {
					filePath = parseUriToFilename(data.getData());
				} else {
					filePath = FileDialogOptions.readResultFile(data);
					// update last folder path
					G.settings.lastPath = FileDialogOptions.readResultFolder(data);
					G.settings.saveSettings(this);

				}

				if (filePath != null) {
					final String filePathCopy = filePath;
					// load file on ui
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The worker thread only posts back to the UI thread, so openFile runs
							// on the UI thread after this callback has returned.
							CodePeekerBaseActivity.this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									openFile(filePathCopy);
								}
							});
						}
					}).start();
				} else {
					// A null path means the returned URI matched none of the cases
					// parseUriToFilename can turn into a file path.
					Toast.makeText(
							this,
							"File manager has returned something unexpected. Please contact us with the File Manager app and the version you have.",
							Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private String parseUriToFilename(Uri uri) {
		String selectedImagePath = null;
		String filemanagerstring = uri.toString();
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		if (isKitKat && "com.android.providers.downloads.documents".equals(uri.getAuthority())) {
			String id = DocumentsContract.getDocumentId(uri);
			// The Downloads document id is parsed as a long and appended to the public downloads
			// URI. A non-numeric id leaves the result null.
			try {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

				selectedImagePath = getDataColumn(this, contentUri, null, null);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else if ("com.google.android.apps.docs.files".equals(uri.getAuthority())) {
			// This branch reads the display name for logging only and leaves selectedImagePath
			// null, so the caller receives null.
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);

			for (String row : cursor.getColumnNames()) {
				Log.w("c", row);
			}
			cursor.moveToFirst();

			cursor.getString(cursor.getColumnIndex(OpenableColumns.SIZE));
			cursor.getString(cursor.getColumnIndex("mime_type"));
			String filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
			cursor.close();
			try {
				InputStream stream = getContentResolver().openInputStream(uri);
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.w("filename", filename);
		} else {
			// A content: URI is resolved through its MediaStore DATA column, and a file: URI
			// through its path. Any other scheme yields null.
			if (filemanagerstring.startsWith("content:")) {
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, projection, null, null, null);

				// -1 stands for both a missing cursor and a missing column, so the single check
				// below covers both.
				int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0 && cursor.moveToFirst()) {
					selectedImagePath = cursor.getString(column_index);
				}
			} else if (filemanagerstring.startsWith("file:")) {
				selectedImagePath = uri.getPath();
			}
		}

		return selectedImagePath;
	}

	/**
	 * Returns the DATA column of the first row, or null when the query gives no cursor, no rows or
	 * no such column.
	 * The cursor is always closed.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

		Cursor cursor = null;
		String column = MediaStore.Images.Media.DATA;
		String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(column);
				return column_index < 0 ? null : cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	protected void openFileDialog() {
		// The system browser accepts any MIME type but limits results to openable content. The
		// built-in dialog starts in the last folder used and shows the current path in its title
		// bar.
		if (G.settings.useSystemFileBrowser) {
			Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
			chooseFile.setType("*/*");
			chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"), ACTIVITY_CHOOSE_FILE);
		} else {
			// Create the dialog properties object
			FileDialogOptions options = new FileDialogOptions();
			options.currentPath = G.settings.lastPath;
			options.titlebarForCurrentPath = true;
			Intent intent = options.createFileDialogIntent(this);
			startActivityForResult(intent, ACTIVITY_CHOOSE_FILE);
		}
	}

	/**
	 * Open the file with the chosen brush type
	 * 
	 * @param filename
	 * @param brushType
	 */
	@Override
	public void doPositiveClick(String filename, String brushType) {
		// Called with the brush the user picked in the mapping dialog, so openFile skips the
		// extension lookup for this file.
		openFile(filename, brushType);
	}
	
	protected void openFile(String inputFile) {
	    // A null brush means the brush is looked up from the file's extension.
	    openFile(inputFile, null);
	}

	protected void openFile(String inputFile, String jsBrushFile) {
		File file = new File(inputFile);
		// The path is checked as given. A missing file only shows a toast and leaves the current
		// page and state unchanged.
		if (!file.exists()) {
			showToast("'" + inputFile + "' doesn't exist.", Toast.LENGTH_LONG);
		} else {
			// figure out template for file
			String filename = file.getName();
			String[] bits = filename.split("\\.", -1);
			// The extension is the text after the last dot, or empty when there is no dot.
			// "Main.java" gives "java", "a.tar.gz" gives "gz", and ".bashrc" gives "bashrc"
			// because the split starts with an empty bit. "Makefile" gives "", since its only bit
			// equals the whole name, and "foo." gives the empty bit after its last dot.
			String extension = filename.equals(bits[bits.length - 1])?"":bits[bits.length - 1];
			// A brush passed in takes priority over the extension map.
			if (jsBrushFile == null){
                jsBrushFile = G.fileExtToJSMap.getJsFileForExtension(extension);
			}
			// When no brush is known, the dialog gets the path and extension, and the user's
			// choice comes back through doPositiveClick.
			if (jsBrushFile == null) {
				// unknown
				DialogFragment fragment = FileMapDialogFragment.newInstance(inputFile, extension);
				fragment.show(getSupportFragmentManager(), FileMapDialogFragment.class.getCanonicalName());
			} else {
				getSupportActionBar().setTitle(filename);
				getSupportActionBar().setSubtitle(file.getPath());
				// An empty path would leave a blank subtitle, so the path separator is shown
				// instead.
				if (getSupportActionBar().getSubtitle().length() == 0) {
					getSupportActionBar().setSubtitle(File.separator);
				}
				final String brushName = jsBrushFile;

				// AsyncTask loading the file
				new AsyncTask<Void, String, String>() {
					@Override
					protected void onPreExecute() {
						// notify user
						mToast.cancel(); // we need to cancel the toast before
											// setting a new one.
						mToast.setText("Opening file ...");
						mToast.show();
						// The spinner stays on after loading and is turned off only by doneOpen,
						// or in onPostExecute when the load fails.
						setIndeterminateVisibility(true);
					}

					@Override
					protected void onProgressUpdate(String... values) {
						// progress update
						mToast.cancel();
						mToast.setText(values[0]);
						mToast.setDuration(Toast.LENGTH_LONG);
						mToast.show();
					}

					@SuppressLint("DefaultLocale")
					@Override
					protected String doInBackground(Void... params) {
						// A null return is the failure signal that onPostExecute checks.
						String html = null;

						StringBuilder sb = new StringBuilder();
						StringBuilder fileContents = new StringBuilder();

						// read the file, catching error
						BufferedReader reader = null;
						try {
							File file = new File(inputFile);
							FileInputStream fis = new FileInputStream(file);
							// The file is always decoded as UTF-8, and readLine strips line
							// endings, so a CRLF file comes out with "\n" only.
							InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
							reader = new BufferedReader(isr);
							while (true) {
								String line = reader.readLine();
								if (line == null) {
									break;
								}
								fileContents.append(line);
								fileContents.append("\n");
							}
							// The reader is closed here and again in finally. Closing an already
							// closed BufferedReader has no effect.
							reader.close();

							// generate highlighted code html markup
							sb.append("<pre class='brush: ");
							// The brush name is lower-cased into the class attribute, so "Java"
							// gives class='brush: java;'.
							sb.append(brushName.toLowerCase());
							sb.append(";'>");
							// The contents are HTML-escaped, so a source line like "<div>" is
							// shown as text rather than parsed as markup.
							sb.append(TextUtils.htmlEncode(fileContents.toString()));
							sb.append("</pre>");
						} catch (OutOfMemoryError e) {
							// OutOfMemoryError is caught so that a file too large to hold becomes
							// a toast and a null result.
							showToast("Unable to open file, out of memory!", Toast.LENGTH_LONG);
							return html;
						} catch (FileNotFoundException e) {
							showToast("Unable to open file.\n\n" + e.getMessage(), Toast.LENGTH_LONG);
							return html;
						} catch (IOException e) {
							showToast("Unable to read file.", Toast.LENGTH_LONG);
							return html;
						} finally {
							if (reader != null) {
								try {
									reader.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						// build html from template
						publishProgress("Generating HTML ...");
						// The escaped pre block, brush name and file name are passed to
						// Utils.buildHtmlContent to produce the final page.
						html = Utils.buildHtmlContent(CodePeekerBaseActivity.this, sb.toString(), brushName, filename);
						return html;
					}

					@Override
					protected void onPostExecute(String result) {
						if (result != null) {
							// display html
							onProgressUpdate("Displaying file contents ...");
							// An asset base URL lets relative paths in the generated page resolve
							// to the bundled assets.
							m_webview.loadDataWithBaseURL("file:///android_asset/", result, "text/html", "UTF-8", "");

							onOpenFile(inputFile);
						} else {
							// failed to open, revert activity status
							setIndeterminateVisibility(false);
							// On failure the spinner is hidden and the home page returns, which
							// also clears isFileOpen.
							loadHome();
						}
					}
				}.execute();
			}
		}
	}

	/**
	 * Stores the WebView state in the bundle. onCreate restores WebView state from the
	 * saved-instance bundle when one is present.
	 */
	@Override
	protected void onRotateSave(Bundle bundle) {
		// save webview state
		m_webview.saveState(bundle);
	}

	/**
	 * Nothing is reloaded here, because WebView restoration happens in onCreate.
	 */
	@Override
	protected void onRotateLoad(Bundle bundle) {
	}

	@Override
	protected void initControls() {
		// hide indeterminate progress
		setIndeterminateVisibility(false);

		// The changelog opens on its own only on the first run after an update.
		if (G.settings.isFirstRunAfterUpdate) {
			openChangelogDialog();
		}
	}

	/**
	 * Subclasses may override this to supply their own Settings object.
	 */
	protected Settings getSettings() {
		return new Settings(this);
	}

	/**
	 * Supplies the object the page reaches through the "Android" name given in onCreate.
	 */
	protected abstract JSInterface getJSInterface();

	protected abstract void openPlayStoreUrl();

	/**
	 * Called after a successful load, before the page has reported doneOpen.
	 */
	protected abstract void onOpenFile(String path);

	protected abstract void addProButton(AlertDialog.Builder builder);

	/**
	 * Stores the extension-to-brush pair the user chose in the mapping dialog.
	 */
	public abstract void saveFileMapping(String extension, String brush);

	/**
	 * With an empty extension there is no key to map a brush to, so the checkbox is unchecked,
	 * disabled and hidden.
	 */
	public void initFileMapDialogCheckbox(CheckBox chk, String extension) {
		// disable checkbox if no file extension
		if (extension.length() == 0) {
			chk.setEnabled(false);
			chk.setChecked(false);
			chk.setVisibility(View.GONE);
		}

	}

	public class JSInterface {
		@JavascriptInterface
		public void showToast(final String text) {
			CodePeekerBaseActivity.this.showToast(text, Toast.LENGTH_SHORT);
		}

		@JavascriptInterface
		public void doneOpen() {
			CodePeekerBaseActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					// hide indeterminate progress
					CodePeekerBaseActivity.this.setIndeterminateVisibility(false);

					// update flag
					CodePeekerBaseActivity.this.isFileOpen = true;

					// enable up button
					getSupportActionBar().setDisplayHomeAsUpEnabled(isFileOpen);

					// cancel cuz it's annoying up in your face (toast)
					CodePeekerBaseActivity.this.mToast.cancel();

				}
			});
		}
	}
}
