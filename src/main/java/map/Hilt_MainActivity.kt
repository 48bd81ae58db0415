package map

import app.base.BaseActivity

/** The declared base of the main screen's activity, under which app.main.InjectableActivity adds the injection. */
abstract class Hilt_MainActivity : BaseActivity()
