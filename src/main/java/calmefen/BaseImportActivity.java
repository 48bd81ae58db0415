package calmefen;

import importui.ImportInjected;

// The base ImportActivity names: the import screen's Hilt-style activity.
public abstract class BaseImportActivity extends ImportInjected {
}
