package app.host;

import androidx.appcompat.app.AppCompatActivity;

/** The activity that hosts the app's pages and the scanner; the pages reach it as their host. */
public class HostActivity extends AppCompatActivity {
}
