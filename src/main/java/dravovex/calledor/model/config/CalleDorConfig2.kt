package dravovex.calledor.model.config

/**
 * The application-wide settings of the plug-in; a copy is compared with the old one on change.
 */
data class CalleDorConfig2(
  var detectPullRequestCreation: Boolean = true,
  var showStatusWidget: Boolean = true,
  var showChangesInStatusBar: Boolean = true,
  var showBlameWidget: Boolean = true,
  var showProjectViewStatus: Boolean = true,
  var checkUncommittedFiles: Boolean = true,
  var checkPushed: Boolean = false,
  var behindTracker: Boolean = false,
  var updateProjectActionId: String = "Vcs.UpdateProject",
  var absoluteDateTimeStyle: AbsoluteDateTimeStyle = AbsoluteDateTimeStyle.FROM_LOCALE,
  var presentationMode: StatusPresenterType = StatusPresenterType.ARROWS,
  var showEditorInlineBlame: Boolean = true,
  var blameShowUncommitted: Boolean = true,
  var blameLargeFileEnabled: Boolean = false,
  var blameLargeFileThreshold: Int = 50,
  var blameInlayConfig: InlayBlameConfig = InlayBlameConfig(),
  var blameInlineShowSubject: Boolean = true,
  var blameInlineAuthorNameType: AuthorNameType = AuthorNameType.LASTNAME,
  var blameStatusAuthorNameType: AuthorNameType = AuthorNameType.LASTNAME,
  var blameInlineDateType: DateType = DateType.AUTO,
  var blameDateTimeSource: BlameDateTimeSource = BlameDateTimeSource.AUTHOR,
  var commitMessageValidationEnabled: Boolean = false,
  var commitMessageValidationRegex: RegexConfig = RegexConfig(),
  var commitMessageIssueKeyValidation: Boolean = false,
  var commitDialogCompletion: Boolean = true,
  var commitDialogGitmojiCompletion: Boolean = false,
  var commitDialogGitmojiCompletionUnicode: Boolean = false,
  var completionMode: CommitCompletionMode = CommitCompletionMode.AUTOMATIC,
  var completionConfigs: List<CommitCompletionConfig> = emptyList(),
  var referencePointForStatus: ReferencePointForStatusConfig = ReferencePointForStatusConfig(),
  var collapseProjectViewDecoration: Boolean = false,
  var decorationParts: List<DecorationPartConfig> = listOf(
    DecorationPartConfig(DecorationPartType.BRANCH, " [", "]"),
    DecorationPartConfig(DecorationPartType.STATUS, " ", "")
  )
)
